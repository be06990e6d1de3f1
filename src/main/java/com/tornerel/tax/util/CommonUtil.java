/*
 * Static helpers for ad display code, with no shared state between calls. The AdConfig helpers
 * read values through config.configData.item and treat a null anywhere in that chain as "no
 * config". The stream readers turn bytes into text with the platform default charset and close the
 * stream they are given once reading completes. The view helpers convert dp to pixels, build
 * layout params for a chosen corner, blur bitmaps, and decide whether a view should count as
 * hidden on screen.
 */
package com.tornerel.tax.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tornerel.tax.core.model.AdConfig;
import com.tornerel.tax.StringCrypto;
import com.tornerel.tax.log.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Random;

public class CommonUtil {

    static {
        StringCrypto.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * Builds a string of exactly length digits whose first digit is never 0. A 0 drawn for the
     * first position is thrown away and drawn again without advancing i. For example, with length
     * 3 the draws 0,4,0,7 give "407". A zero or negative length returns an empty string.
     */
    public static String randomDigits(int length) {
        Random random = new Random();
        StringBuilder digits = new StringBuilder();
        int i = 0;
        while (i < length) {
            int digit = random.nextInt(10);
            String digitText = Integer.toString(digit);
            if (digits.length() == 0) {
                if (digit > 0) {
                    digits.append(digitText);
                    i += 1;
                }
            } else {
                digits.append(digitText);
                i += 1;
            }
        }
        return digits.toString();
    }

    /**
     * Returns true when any link of config.configData.item is null, or when ratio and limit are
     * both 0. If either field is nonzero, the config counts as present.
     */
    public static boolean isEmptyConfig(AdConfig config) {
        if (config == null) {
            return true;
        }

        if (config.configData == null) {
            return true;
        }

        if (config.configData.item == null) {
            return true;
        }

        return config.configData.item.ratio == 0 && config.configData.item.limit == 0;
    }

    /** 是否是静音模式 */
    public static boolean isSilentMode(Context context) {
        // Only RINGER_MODE_SILENT counts as silent, so vibrate mode returns false.
        AudioManager am = (AudioManager) context.getSystemService(StringCrypto.decrypt(new byte[]{}, new byte[]{}));
        return am.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
    }


    /**
     * Converts density-independant pixel (dp) to Pixel
     *
     * @param dp      density-independant pixel value
     * @param context context
     * @return equivalent pixel value
     */
    public static int dpToPx(float dp, Context context) {
        // applyDimension returns a float, and adding 0.5 before the int cast rounds positive
        // values to the nearest pixel. For example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0,
        // which becomes 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * Converts a stream to a string. The input stream is close after this method.
     */
    public static String readAllText(InputStream stream) throws IOException {
        // Because c starts at 0, the first pass writes nothing. Each later pass writes what the
        // previous read returned, and the loop ends when read reports -1. The stream is closed
        // only if reading finishes without an exception.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024 * 4];
        int c = 0;
        while (c != -1) {
            out.write(buf, 0, c);
            c = stream.read(buf);
        }
        stream.close();
        return out.toString();
    }

    /**
     * Hashes data with the algorithm named by a decrypted string and formats each digest byte with
     * a decrypted pattern. Lowercasing uses Locale.US so the result does not change with the
     * device locale. Any exception, including the NullPointerException from a null array, yields
     * an empty string.
     */
    public static String digestToHex(byte[] data) {
        StringBuilder builder = new StringBuilder();
        try {
            MessageDigest digest = MessageDigest.getInstance(StringCrypto.decrypt(new byte[]{}, new byte[]{}));
            digest.update(data, 0, data.length);
            byte[] byteDate = digest.digest();
            for (byte b : byteDate) {
                builder.append(String.format(StringCrypto.decrypt(new byte[]{}, new byte[]{}), b));
            }
            return builder.toString().toLowerCase(Locale.US);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Converts a stream to a string. The input stream is close after this
     * method.
     *
     * @return string. null if an error occurs.
     */
    public static String readStreamToString(InputStream stream) {
        // Unlike readAllText, this loop also stops on the first read that returns 0. Any exception
        // is logged and turned into null instead of being thrown, and the stream is not closed on
        // that path.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int c = stream.read(buf);
            while (c > 0) {
                out.write(buf, 0, c);
                c = stream.read(buf);
            }
            stream.close();
            return out.toString();
        } catch (Exception e) {
            LogUtil.e(StringCrypto.decrypt(new byte[]{}, new byte[]{-104, 5}), StringCrypto.decrypt(new byte[]{}, new byte[]{}) + e);
        }
        return null;
    }

    /**
     * read file to String
     */
    public static String readFileToString(String path) {
        try {
            // If the file is missing or cannot be opened, the FileInputStream constructor throws
            // and this method returns null. Read errors after the file opens also give null,
            // through readStreamToString.
            return readStreamToString(new FileInputStream(path));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * close a closeable object quietly, ignore IOException
     */
    public static void closeQuietly(Closeable closeable) {
        // A null argument does nothing. Only IOException is swallowed, so a runtime exception
        // thrown by close still reaches the caller.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
        }
    }

    public static void copyStream(InputStream is, OutputStream os)
            throws IOException {
        // A null input is rejected with an IOException, but a null output is not checked. Data is
        // copied in 16 KB chunks until read returns -1. Neither stream is flushed or closed here,
        // so the caller owns both.
        if (is == null)
            throw new IOException(StringCrypto.decrypt(new byte[]{}, new byte[]{}));
        byte[] b = new byte[1024 * 16];
        int c = -1;
        while ((c = is.read(b)) != -1) {
            os.write(b, 0, c);
        }
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer hexStr = new StringBuffer();
        //把数组每一字节换成两位16进制连成字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            // Java bytes are signed, so adding 256 maps -1 to 255 and -128 to 128. Values below 16
            // produce one character from toHexString, so a prefix string is appended before them.
            // For example, 10 gives the prefix followed by "a".
            digital = bytes[i];
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                hexStr.append(StringCrypto.decrypt(new byte[]{102}, new byte[]{}));
            }
            hexStr.append(Integer.toHexString(digital));
        }
        return hexStr.toString();
    }

    /**
     * Encodes data with a charset named by a decrypted string, hashes it, and renders the digest
     * through bytesToHex. An unknown algorithm or charset prints the stack trace and returns an
     * empty string. A null data argument throws to the caller, because only those two exceptions
     * are caught.
     */
    public static String digestString(String data) {
        try {
            MessageDigest digest = MessageDigest.getInstance(StringCrypto.decrypt(new byte[]{}, new byte[]{}));
            digest.update(data.getBytes(StringCrypto.decrypt(new byte[]{}, new byte[]{-42, 110})));
            return bytesToHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static Bitmap blurBitmap(Context context, Bitmap image) {

        // Returns a blurred, darkened copy at one third of the source width and height; a 900x600
        // source gives 300x200. A source that is not ARGB_8888 is first copied to that format,
        // because the blur runs on U8_4 elements. The source is scaled to the output size, blurred
        // at radius 25, and covered with a translucent black layer. Any failure, such as a source
        // under 3 pixels wide giving a zero-size bitmap, prints the trace and returns null. The
        // RenderScript context is destroyed only on success.
        try {
            Bitmap inputBitmap;
            if (image.getConfig() == Bitmap.Config.ARGB_8888) {
                inputBitmap = image;
            } else {
                inputBitmap = image.copy(Bitmap.Config.ARGB_8888, true);
            }

            // 输出位图为原图的三分之一大小
            Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth() / 3, image.getHeight() / 3, Bitmap.Config.ARGB_8888);
            //Instantiate a new Renderscript
            RenderScript rs = RenderScript.create(context);
            // 创建模糊脚本
            ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            // 根据位图创建输入分配
            Allocation tmpIn = Allocation.createFromBitmap(rs, Bitmap.createScaledBitmap(inputBitmap, outputBitmap.getWidth(), outputBitmap.getHeight(), true));
            // 根据位图创建输出分配
            Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
            //Set the radius of the blur: 25 is the max radius  您可以根据自己喜好设定模糊值,值为0到25之间
            scriptIntrinsicBlur.setRadius(25f);
            // 设置输入分配
            scriptIntrinsicBlur.setInput(tmpIn);
            // 执行模糊并填充输出分配
            scriptIntrinsicBlur.forEach(tmpOut);
            // outputBitmap holds no blurred pixels until this copy runs, so the color overlay must
            // come after it.
            tmpOut.copyTo(outputBitmap);
            //绘制到内置画布*0x33000000 这里是渲染颜色
            new Canvas(outputBitmap).drawColor(51 << 24);
            rs.destroy();

            return outputBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    //动态布局, alignment: 1右上 2左上 3右下 4左下
    public static ViewGroup.LayoutParams createLayoutParams(ViewGroup parent, int w, int h, int alignment) {

        // The parent's type is tested in the order FrameLayout, RelativeLayout, LinearLayout.
        // Alignment values outside 1 to 4 leave gravity and rules unset, so the child takes the
        // default position. A parent of any other type gets plain ViewGroup.LayoutParams, and the
        // alignment is ignored.
        if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);

            switch (alignment) {
                case 2:
                    params.gravity = Gravity.TOP | Gravity.LEFT;
                    break;
                case 1:
                    params.gravity = Gravity.TOP | Gravity.RIGHT;
                    break;
                case 3:
                    params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    break;
                case 4:
                    params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    break;
            }
            return params;
        } else if (parent instanceof RelativeLayout) {
            // RelativeLayout params have no gravity field, so each corner is made from two
            // ALIGN_PARENT rules.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
            switch (alignment) {
                case 2:
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    break;
                case 1:
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    break;
                case 3:
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    break;
                case 4:
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    break;
            }
            return params;
        }
        if (parent instanceof LinearLayout) {
            // In a LinearLayout, a child's gravity acts only across the layout's orientation. A
            // vertical layout therefore applies just the left or right part.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);

            switch (alignment) {
                case 2:
                    params.gravity = Gravity.TOP | Gravity.LEFT;
                    break;
                case 1:
                    params.gravity = Gravity.TOP | Gravity.RIGHT;
                    break;
                case 3:
                    params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    break;
                case 4:
                    params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    break;
            }
            return params;

        }

        return new ViewGroup.LayoutParams(w, h);


    }

    public static int getCountValue(AdConfig config) {
        // Any missing link in the config chain gives a count of 0, the same null handling as
        // isEmptyConfig.
        if (config == null || config.configData == null || config.configData.item == null) {
            return 0;
        }
        return config.configData.item.count;
    }


    /**
     * Returns a pixel value based on the density scale
     *
     * @param context  - Context to get resources and device specific display metrics
     * @param dipValue - Number of pixels to return based on the scale
     * @return An int value to represent Pixels equivalent to dp according to the device
     */
    public static int dpToPixels(Context context, int dipValue) {
        // Uses the same rounding as dpToPx but multiplies by density directly. For example, 8 dp
        // at density 2.75 gives 22.0 + 0.5, which becomes 22.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 检查visibleView是否被其他视图覆盖
     */
    public static boolean isViewObscured(View visibleView, AdConfig config, int parentWidth, int parentHeight) {
        // Uses config ratio as a percentage threshold, and a ratio of 0 or a missing config
        // returns false without any checks. The view counts as obscured if its visible rect covers
        // less than ratio percent of the given parent size, or if any ancestor is not VISIBLE. It
        // also counts as obscured if a later sibling of the view or of any ancestor, with a
        // non-transparent background, covers ratio percent of the view's measured area. Exceptions
        // are swallowed and give false.
        try {
            LogUtil.iv(StringCrypto.decrypt(new byte[]{}, new byte[]{}), StringCrypto.decrypt(new byte[]{}, new byte[]{}) + parentWidth + StringCrypto.decrypt(new byte[]{}, new byte[]{-115, 1}) + parentHeight);
            Rect visibleViewRect;
            //自身
            {
                int ratio = 0;
                //为0不处理
                if (config != null && config.configData != null && config.configData.item != null) {
                    ratio = config.configData.item.ratio;
                }
                if (ratio == 0) {
                    return false;
                } else {
                    visibleViewRect = new Rect();
                    boolean isVisible = visibleView.getGlobalVisibleRect(visibleViewRect);
                    // Multiplying by 100 avoids division. For a 1000x2000 parent and ratio 50, the
                    // visible area must reach 1,000,000 pixels, since area*100 must be at least
                    // 2,000,000*50. A view with no on-screen part fails getGlobalVisibleRect and
                    // is treated as obscured.
                    boolean isSizeEnough = (visibleViewRect.bottom - visibleViewRect.top) * (visibleViewRect.right - visibleViewRect.left) * 100 >= parentWidth * parentHeight * ratio;
                    if (!isVisible || !isSizeEnough) {
                        return true;
                    }
                }

            }

            //跟父亲兄弟
            View currentView = visibleView;
            while (currentView.getParent() instanceof ViewGroup) {
                ViewGroup currentParent = (ViewGroup) currentView.getParent();
                if (!(currentParent.getVisibility() == View.VISIBLE)) {
                    return true;
                }
                // Starting at the child count means the sibling loop below runs zero times if
                // currentView is not found among the children.
                int currentIndex = currentParent.getChildCount();
                for (int i = 0; i < currentParent.getChildCount(); i++) {
                    if (currentParent.getChildAt(i) == currentView) {
                        currentIndex = i;
                        break;
                    }
                }
                // Only children after currentView are checked, because in a ViewGroup's default
                // drawing order they are drawn later and sit on top.
                for (int i = currentIndex + 1; i < currentParent.getChildCount(); i++) {
                    View brotherView = currentParent.getChildAt(i);
                    visibleViewRect = new Rect();
                    visibleView.getGlobalVisibleRect(visibleViewRect);

                    // 不可见不考虑
                    if (brotherView != null && brotherView.getVisibility() == View.VISIBLE) {
                        // A sibling with no background is skipped, and so is one whose background
                        // is a ColorDrawable with alpha 0. Any other drawable counts as covering,
                        // whatever its pixels look like.
                        Drawable background = brotherView.getBackground();
                        if (background != null) {
                            // View没有设置背景色，视为是透明的。所谓“看不见的东西，什么都不是”~
                            // View有设置背景色，且背景色的透明度为0，透明，亦视为没有背景色，看不见的东西，什么都不是~
                            boolean viewHasImageBg = !(background instanceof ColorDrawable)
                                    || (background instanceof ColorDrawable) && (((ColorDrawable) background)
                                    .getAlpha() != 0);
                            if (viewHasImageBg) {
                                Rect brotherViewRect = new Rect();

                                brotherView.getGlobalVisibleRect(brotherViewRect);

                                boolean isIntersected = Rect.intersects(visibleViewRect, brotherViewRect);
                                // 存在相交
                                if (isIntersected) {
                                    // 相交面积计算
                                    int w = Math.min(visibleViewRect.right, brotherViewRect.right) - Math.max(visibleViewRect.left, brotherViewRect.left);
                                    // Rect.intersects ensures w and h are positive here. For
                                    // example, a view rect (0,0,100,100) and a sibling rect
                                    // (50,50,200,200) give w = h = 50, or 250,000 after the 100
                                    // multiplier. At ratio 25 this meets 100*100*25 and returns
                                    // true.
                                    int h = Math.min(visibleViewRect.bottom, brotherViewRect.bottom) - Math.max(visibleViewRect.top, brotherViewRect.top);
                                    int intersectedSquare = w * h * 100;

                                    // 达到遮挡比例
                                    if (intersectedSquare >= visibleView.getMeasuredHeight() * visibleView.getMeasuredWidth() * config.configData.item.ratio) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
                // Moving up one level repeats the sibling test for the parent. The walk ends when
                // the parent is not a ViewGroup, as at the view root.
                currentView = currentParent;
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
        return false;
    }

    /**
     * 从父亲视图中移除
     */
    public static void removeFromParent(View view) {
        // Does nothing when the view is detached or its parent is not a ViewGroup, so repeated
        // calls are harmless.
        if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
