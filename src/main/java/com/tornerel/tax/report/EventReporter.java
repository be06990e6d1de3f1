package com.tornerel.tax.report;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tornerel.tax.StringCrypto;
import com.tornerel.tax.api.TorneRelAds;
import com.tornerel.tax.core.AdServiceHub;
import com.tornerel.tax.core.AdSessionFactory;
import com.tornerel.tax.device.DeviceInfo;
import com.tornerel.tax.device.PrefsCache;
import com.tornerel.tax.event.DatabaseManager;
import com.tornerel.tax.analytics.db.store.EventDbHelper;
import com.tornerel.tax.http.NetworkClient;
import com.tornerel.tax.core.session.DeviceInfoProvider;
import com.tornerel.tax.core.session.SessionConfig;
import com.tornerel.tax.stats.StatsCollector;
import com.tornerel.tax.util.SystemInfo;
import com.tornerel.tax.util.device.DeviceMetrics;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventReporter {
	public static String TAG;

	static {
		byte[] stringData = {};
		TAG = StringCrypto.StringDecryptor.decrypt(stringData, new byte[]{});
	}

	public Context context;
	public StatsCollector collector;
	public DatabaseManager eventCache;
	public HandlerThread workerThread;
	public Handler handler;
	public long lastReportTime;
	public long retryDelayMs = 10000L;
	public int pendingLimit = 20;
	public boolean paused;
	public boolean started;

	public EventReporter(StatsCollector collector, DatabaseManager db) {
		this.collector = collector;
		this.eventCache = db;

		byte[] threadNameData = new byte[]{};
		byte[] threadNameKey = new byte[]{};
		String threadName = StringCrypto.decryptString(threadNameData, threadNameKey);
		workerThread = new HandlerThread(threadName);
		workerThread.start();

		handler = new Handler(workerThread.getLooper()) {
			@Override
			public void handleMessage(Message message) {
				int what = message.what;
				if (what == 1) {
					Context appContext = context.getApplicationContext();
					NetworkInfo networkInfo = null;
					try {
						byte[] serviceData = new byte[]{};
						byte[] serviceKey = new byte[]{-125, 45};
						String serviceName = StringCrypto.StringDecryptor.decrypt(serviceData, serviceKey);
						ConnectivityManager connectivityManager = (ConnectivityManager)appContext.getSystemService(serviceName);
						networkInfo = connectivityManager.getActiveNetworkInfo();
					}
					catch(Exception e) {
						e.printStackTrace();
					}
					catch(Error e) {
						e.printStackTrace();
					}

					if(networkInfo != null && networkInfo.isConnected()) {
						String reportUrl = collector.reportUrl;
						if(TextUtils.isEmpty(reportUrl)) {
							byte[] emptyUrlData = new byte[]{};
							String emptyUrlMessage = StringCrypto.StringDecryptor.decrypt(emptyUrlData, new byte[]{});
							EventReporter.logDebug(EventReporter.this, emptyUrlMessage);
							scheduleNextCheck();
						}
						else {
							DatabaseManager cache = eventCache;
							// Too many pending events: send the next batch right away instead of waiting.
							boolean delayNext = cache.pendingCount.get() <= pendingLimit;
							reportEvents(reportUrl, delayNext);
						}
					}
					else {
						byte[] offlineData = new byte[]{};
						byte[] offlineKey = new byte[]{-60, -17};
						String offlineMessage = StringCrypto.StringDecryptor.decrypt(offlineData, offlineKey);
						EventReporter.logDebug(EventReporter.this, offlineMessage);
						scheduleNextCheck();
					}
				}
			}
		};
	}

	public static void logDebug(EventReporter reporter, String message) {
		Log.d(TAG, message);
	}

	public final void scheduleNextCheck() {
		handler.sendEmptyMessageDelayed(1, retryDelayMs);
	}

	public final void reportEvents(String reportUrl, final boolean delayNext) {
		DatabaseManager cache = eventCache;
		int limit = pendingLimit;
		final List<DatabaseManager.CacheRecord> list;
		synchronized (cache) {
			EventDbHelper dbHelper = cache.dbHelper;
			Cursor cursor = null;
			list = new ArrayList<>();
			SQLiteDatabase readableDatabase = dbHelper.helper.getReadableDatabase();
			try {
				cursor = readableDatabase.query(dbHelper.tableName, null, null, null, null, null, null, String.valueOf(limit));
				if (cursor != null) {
					while (cursor.moveToNext()) {
						DatabaseManager.CacheRecord record = new DatabaseManager.CacheRecord();
						byte[] idColumnData = {};
						record.id = cursor.getInt(cursor.getColumnIndex(StringCrypto.StringDecryptor.decrypt(idColumnData, new byte[]{-50, -22})));
						byte[] dataColumnData = {};
						record.data = cursor.getString(cursor.getColumnIndex(StringCrypto.StringDecryptor.decrypt(dataColumnData, new byte[]{})));
						list.add(record);
					}
				}
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			catch(Error e) {
				e.printStackTrace();
			}
			finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		if(list.isEmpty()) {
			scheduleNextCheck();
			return;
		}

		byte[] countData = new byte[]{};
		byte[] countKey = new byte[]{-115, 51};
		String countMessage = StringCrypto.StringDecryptor.decrypt(countData, countKey);
		countMessage += list.size();
		Log.d(TAG, countMessage);
		ArrayList<JSONObject> jsonList = new ArrayList<>();
		Iterator recordIterator = list.iterator();
		while(recordIterator.hasNext()) {
			Object item = recordIterator.next();
			JSONObject json = null;
			try {
				json = new JSONObject(((DatabaseManager.CacheRecord)item).data);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			catch(Error e) {
				e.printStackTrace();
			}

			if(json != null) {
				jsonList.add(json);
			}
		}

		if(jsonList.isEmpty()) {
			scheduleNextCheck();
			return;
		}

		JSONObject mainJson = new JSONObject();
		try {
			JSONArray array = new JSONArray();
			Iterator jsonIterator = jsonList.iterator();
			while(jsonIterator.hasNext()) {
				array.put(jsonIterator.next());
			}

			byte[] eventsKeyData = new byte[]{};
			byte[] eventsKeyKey = new byte[]{-84, -62};
			String eventsKey = StringCrypto.StringDecryptor.decrypt(eventsKeyData, eventsKeyKey);
			mainJson.put(eventsKey, array);
			fillDeviceInfo(context, mainJson);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		catch(Error e) {
			e.printStackTrace();
		}
		String payload = mainJson.toString();

		byte[] charsetData = new byte[]{};
		byte[] charsetKey = new byte[]{};
		String charsetName = StringCrypto.StringDecryptor.decrypt(charsetData, charsetKey);
		byte[] data = null;
		if(payload != null && payload.length() != 0) {
			try {
				ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
				GZIPOutputStream gzipStream = new GZIPOutputStream(byteStream);
				byte[] bytes = payload.getBytes(charsetName);
				gzipStream.write(bytes);
				gzipStream.close();
				data = byteStream.toByteArray();
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			catch(Error e) {
				e.printStackTrace();
			}
		}
		byte[] encrypted = null;
		String keyHex = collector.appName;
		String ivHex = collector.platform;
		try {
			byte[] keyBytes = AdSessionFactory.hexToBytes(keyHex);
			byte[] ivBytes = AdSessionFactory.hexToBytes(ivHex);
			byte[] transformationData = {};
			byte[] transformationKey = {};
			String suite = StringCrypto.StringDecryptor.decrypt(transformationData, transformationKey);
			Cipher cipher = Cipher.getInstance(suite);
			byte[] algorithmData = new byte[]{};
			byte[] algorithmKey = new byte[]{-106, -97};
			String algorithm = StringCrypto.StringDecryptor.decrypt(algorithmData, algorithmKey);
			SecretKeySpec keySpec = new SecretKeySpec(keyBytes, algorithm);
			IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
			encrypted = cipher.doFinal(data);
		}
		catch(Exception ignored) {
		}
		catch(Error ignored) {
		}

		ReportCallback callback = new ReportCallback() {
			public void onReport(boolean success) {
				if (success) {
					byte[] successData = {};
					byte[] successKey = {-9, 36};
					String successMessage = StringCrypto.StringDecryptor.decrypt(successData, successKey);
					EventReporter.logDebug(EventReporter.this, successMessage);
					DatabaseManager database = eventCache;
					synchronized (database) {
						try {
							byte[] deletingData = {};
							String deletingMessage = StringCrypto.StringDecryptor.decrypt(deletingData, new byte[]{-20, 97}) + list.size();
							Log.d(database.tag, deletingMessage);
							int deleted = database.dbHelper.deleteRecords(list);
							byte[] deletedData = {};
							String deletedMessage = StringCrypto.StringDecryptor.decrypt(deletedData, new byte[]{}) + deleted;
							Log.d(database.tag, deletedMessage);
							for (int i = 0; i < list.size(); i++) {
								database.pendingCount.decrementAndGet();
							}
							byte[] pendingData = {};
							String pendingMessage = StringCrypto.StringDecryptor.decrypt(pendingData, new byte[]{})
									+ database.pendingCount.get();
							Log.d(database.tag, pendingMessage);
						}
						catch(Exception e) {
							e.printStackTrace();
						}
						catch(Error e) {
							e.printStackTrace();
						}
					}
				}
				else {
					byte[] failureData = {};
					byte[] failureKey = {37, 80};
					String failureMessage = StringCrypto.StringDecryptor.decrypt(failureData, failureKey);
					EventReporter.logDebug(EventReporter.this, failureMessage);
				}

				lastReportTime = System.currentTimeMillis();
				byte[] nextData = new byte[]{};
				byte[] nextKey = new byte[]{-51, 14};
				String nextMessage = StringCrypto.StringDecryptor.decrypt(nextData, nextKey);
				nextMessage += delayNext;
				EventReporter.logDebug(EventReporter.this, nextMessage);
				if (delayNext || !success) {
					scheduleNextCheck();
				} else {
					handler.sendEmptyMessage(1);
				}
			}
		};

		if (encrypted == null || encrypted.length == 0) {
			callback.onReport(false);
			return;
		}

		HashMap<String, String> headers = new HashMap<>();
		byte[] firstHeaderNameData = new byte[]{};
		byte[] firstHeaderNameKey = new byte[]{68, 103};
		String firstHeaderName = StringCrypto.StringDecryptor.decrypt(firstHeaderNameData, firstHeaderNameKey);
		byte[] firstHeaderValueData = {};
		byte[] firstHeaderValueKey = {};
		String firstHeaderValue = StringCrypto.StringDecryptor.decrypt(firstHeaderValueData, firstHeaderValueKey);
		headers.put(firstHeaderName, firstHeaderValue);
		byte[] secondHeaderNameData = {};
		byte[] secondHeaderNameKey = new byte[]{-108, -60};
		String secondHeaderName = StringCrypto.StringDecryptor.decrypt(secondHeaderNameData, secondHeaderNameKey);
		byte[] secondHeaderValueData = {};
		byte[] secondHeaderValueKey = new byte[]{-126, -38};
		String secondHeaderValue = StringCrypto.StringDecryptor.decrypt(secondHeaderValueData, secondHeaderValueKey);
		headers.put(secondHeaderName, secondHeaderValue);
		byte[] thirdHeaderNameData = new byte[]{};
		byte[] thirdHeaderNameKey = {};
		String thirdHeaderName = StringCrypto.StringDecryptor.decrypt(thirdHeaderNameData, thirdHeaderNameKey);
		byte[] thirdHeaderValueData = {};
		byte[] thirdHeaderValueKey = {};
		String thirdHeaderValue = StringCrypto.StringDecryptor.decrypt(thirdHeaderValueData, thirdHeaderValueKey);
		headers.put(thirdHeaderName, thirdHeaderValue);
		NetworkClient.send(reportUrl, headers, encrypted, 15, new com.tornerel.tax.report.ReportCallback(this, callback));
	}

	public final void fillDeviceInfo(Context ctx, JSONObject json) {
		try {
			TimeZone timeZone = TimeZone.getDefault();
			long ts = System.currentTimeMillis();
			int offset = timeZone.getOffset(ts);
			int offsetMinutes = offset / 1000 / 60;
			byte[] tzData = new byte[]{};
			byte[] tzKey = new byte[]{};
			String tzName = StringCrypto.decryptString(tzData, tzKey);
			json.put(tzName, offsetMinutes);

			long ms = DeviceInfo.getFirstInstallTime(ctx);
			if(ms > 0) {
				byte[] installData = new byte[]{};
				byte[] installKey = new byte[]{};
				String installName = StringCrypto.decryptString(installData, installKey);
				json.put(installName, ms);
			}

			byte[] savedData = new byte[]{};
			byte[] savedKey = new byte[]{};
			String savedName = StringCrypto.decryptString(savedData, savedKey);
			byte[] prefData = new byte[]{};
			byte[] prefKey = new byte[]{};
			String prefName = StringCrypto.decryptString(prefData, prefKey);
			long savedValue = PrefsCache.getInstance().readLong(prefName);
			json.put(savedName, savedValue);

			byte[] advIdData = new byte[]{};
			byte[] advIdKey = new byte[]{};
			String advIdName = StringCrypto.decryptString(advIdData, advIdKey);
			String advId = this.collector.getAdvertisingId();
			json.put(advIdName, advId);

			byte[] androidIdData = new byte[]{};
			byte[] androidIdKey = new byte[]{};
			String androidIdName = StringCrypto.decryptString(androidIdData, androidIdKey);
			SessionConfig cfg = this.collector.getConfig();
			DeviceInfoProvider infoProvider = (DeviceInfoProvider) cfg;
			String androidId = infoProvider.getAndroidId(ctx);
			json.put(androidIdName, androidId);

			byte[] serialData = new byte[]{};
			byte[] serialKey = new byte[]{};
			String serialName = StringCrypto.decryptString(serialData, serialKey);
			SessionConfig cfg1 = this.collector.getConfig();
			DeviceInfoProvider infoProvider1 = (DeviceInfoProvider) cfg1;
			String buildSerial = infoProvider1.getBuildSerial(ctx);
			json.put(serialName, buildSerial);

			byte[] langData = new byte[]{};
			byte[] langKey = new byte[]{};
			String langName = StringCrypto.decryptString(langData, langKey);
			SessionConfig cfg2 = this.collector.getConfig();
			DeviceInfoProvider infoProvider2 = (DeviceInfoProvider) cfg2;
			String langCode = infoProvider2.getLanguageCode(ctx);
			json.put(langName, langCode);

			String language = Locale.getDefault().getLanguage();
			String country = Locale.getDefault().getCountry();
			StringBuilder sb = new StringBuilder();
			sb.append(language);
			byte[] separatorData = new byte[]{};
			byte[] separatorKey = new byte[]{};
			String separator = StringCrypto.decryptString(separatorData, separatorKey);
			sb.append(separator);
			sb.append(country);
			String localeStringValue = sb.toString();

			byte[] localeData = new byte[]{};
			byte[] localeKey = new byte[]{};
			String localeName = StringCrypto.decryptString(localeData, localeKey);
			json.put(localeName, localeStringValue);

			byte[] packageData = new byte[]{};
			byte[] packageKey = new byte[]{};
			String packageFieldName = StringCrypto.decryptString(packageData, packageKey);
			String packageName = ctx.getPackageName();
			json.put(packageFieldName, packageName);

			byte[] sessionData = new byte[]{};
			byte[] sessionKey = new byte[]{};
			String sessionName = StringCrypto.decryptString(sessionData, sessionKey);
			String sessionId = this.collector.getSessionId();
			json.put(sessionName, sessionId);

			byte[] manufacturerData = new byte[]{};
			byte[] manufacturerKey = new byte[]{};
			String manufacturerName = StringCrypto.decryptString(manufacturerData, manufacturerKey);
			String manufacturer = Build.MANUFACTURER;
			json.put(manufacturerName, manufacturer);

			byte[] modelData = new byte[]{};
			byte[] modelKey = new byte[]{};
			String modelName = StringCrypto.decryptString(modelData, modelKey);
			String model = Build.MODEL;
			json.put(modelName, model);

			byte[] platformData = new byte[]{};
			byte[] platformKey = new byte[]{};
			String platformName = StringCrypto.decryptString(platformData, platformKey);
			json.put(platformName, 2);

			byte[] osData = new byte[]{};
			byte[] osKey = new byte[]{};
			String osName = StringCrypto.decryptString(osData, osKey);
			String os = Build.VERSION.RELEASE;
			json.put(osName, os);

			byte[] buildDisplayData = new byte[]{};
			byte[] buildDisplayKey = new byte[]{};
			String buildDisplayName = StringCrypto.decryptString(buildDisplayData, buildDisplayKey);
			String displayStr = Build.DISPLAY;
			json.put(buildDisplayName, displayStr);

			byte[] netInfoData = new byte[]{};
			byte[] netInfoKey = new byte[]{};
			String netInfoName = StringCrypto.decryptString(netInfoData, netInfoKey);
			String netInfo = AdSessionFactory.getNetworkInfoString(ctx);
			json.put(netInfoName, netInfo);

			byte[] netTypeData = new byte[]{};
			byte[] netTypeKey = new byte[]{};
			String netTypeName = StringCrypto.decryptString(netTypeData, netTypeKey);
			int netType = AdSessionFactory.getNetworkTypeCode(ctx);
			String netTypeString = String.valueOf(netType);
			json.put(netTypeName, netTypeString);

			byte[] counterData = new byte[]{};
			byte[] counterKey = new byte[]{};
			String counterName = StringCrypto.decryptString(counterData, counterKey);
			String counter = String.valueOf(this.collector.getCounter());
			json.put(counterName, counter);

			byte[] userAgentData = new byte[]{};
			byte[] userAgentKey = new byte[]{};
			String userAgentName = StringCrypto.decryptString(userAgentData, userAgentKey);
			String userAgent = this.collector.getUserAgent();
			json.put(userAgentName, userAgent);

			byte[] displayData = new byte[]{};
			byte[] displayKey = new byte[]{};
			String displayName = StringCrypto.decryptString(displayData, displayKey);
			String display = AdSessionFactory.getDisplayInfo(ctx);
			json.put(displayName, display);

			byte[] tzInfoData = new byte[]{};
			byte[] tzInfoKey = new byte[]{};
			String tzInfoName = StringCrypto.decryptString(tzInfoData, tzInfoKey);
			String tzInfo = AdSessionFactory.getTimezoneInfo(ctx);
			json.put(tzInfoName, tzInfo);

			byte[] cpuData = new byte[]{};
			byte[] cpuKey = new byte[]{};
			String cpuName = StringCrypto.decryptString(cpuData, cpuKey);
			String cpuInfo = AdSessionFactory.getCpuInfo(ctx);
			json.put(cpuName, cpuInfo);

			byte[] abisData = new byte[]{};
			byte[] abisKey = new byte[]{};
			String abisName = StringCrypto.decryptString(abisData, abisKey);
			String abis = DeviceInfo.getAbis();
			json.put(abisName, abis);

			byte[] netOpData = new byte[]{};
			byte[] netOpKey = new byte[]{};
			String netOpName = StringCrypto.decryptString(netOpData, netOpKey);
			String netOp = DeviceInfo.getNetworkOperator(ctx);
			json.put(netOpName, netOp);

			byte[] rootData = new byte[]{};
			byte[] rootKey = new byte[]{};
			String rootName = StringCrypto.decryptString(rootData, rootKey);
			int rootOrNo = DeviceInfo.isDeviceRooted() ? 1 : 2;
			json.put(rootName, rootOrNo);

			byte[] debugData = new byte[]{};
			byte[] debugKey = new byte[]{};
			String debugName = StringCrypto.decryptString(debugData, debugKey);
			int debugOrNo = DeviceInfo.isDebuggable(ctx) ? 1 : 2;
			json.put(debugName, debugOrNo);

			byte[] simCountData = new byte[]{};
			byte[] simCountKey = new byte[]{};
			String simCountName = StringCrypto.decryptString(simCountData, simCountKey);
			int simCount = DeviceInfo.getSimCount(ctx);
			json.put(simCountName, simCount);

			byte[] proxyData = new byte[]{};
			byte[] proxyKey = new byte[]{};
			String proxyName = StringCrypto.decryptString(proxyData, proxyKey);
			int proxyOrNo = DeviceInfo.hasSystemPropertySet(ctx) ? 1 : 2;
			json.put(proxyName, proxyOrNo);

			byte[] interfaceData = new byte[]{};
			byte[] interfaceKey = new byte[]{};
			String interfaceName = StringCrypto.decryptString(interfaceData, interfaceKey);
			int niUp = DeviceInfo.isNetworkInterfaceUp() ? 1 : 2;
			json.put(interfaceName, niUp);

			byte[] appOpsData = new byte[]{};
			byte[] appOpsKey = new byte[]{};
			String appOpsName = StringCrypto.decryptString(appOpsData, appOpsKey);
			int appOps = DeviceInfo.isAppOpsAllowed(ctx) ? 1 : 2;
			json.put(appOpsName, appOps);

			byte[] suData = new byte[]{};
			byte[] suKey = new byte[]{};
			String suName = StringCrypto.decryptString(suData, suKey);
			int suOrNo = DeviceInfo.isRooted(ctx) ? 1 : 2;
			json.put(suName, suOrNo);

			byte[] emulatorData = new byte[]{};
			byte[] emulatorKey = new byte[]{};
			String emulatorName = StringCrypto.decryptString(emulatorData, emulatorKey);
			int emuOrNo = DeviceInfo.isEmulator() ? 1 : 2;
			json.put(emulatorName, emuOrNo);

			byte[] simulatorData = new byte[]{};
			byte[] simulatorKey = new byte[]{};
			String simulatorName = StringCrypto.decryptString(simulatorData, simulatorKey);
			int simOrNo = DeviceInfo.isSimulator(ctx) ? 1 : 2;
			json.put(simulatorName, simOrNo);

			byte[] bluetoothData = new byte[]{};
			byte[] bluetoothKey = new byte[]{};
			String bluetoothName = StringCrypto.decryptString(bluetoothData, bluetoothKey);
			String btName = DeviceInfo.getBluetoothName(ctx);
			json.put(bluetoothName, btName);

			byte[] sensorsData = new byte[]{};
			byte[] sensorsKey = new byte[]{};
			String sensorsName = StringCrypto.decryptString(sensorsData, sensorsKey);
			int sensorsOrNo = DeviceInfo.hasLightSensor(ctx) ? 1 : 2;
			json.put(sensorsName, sensorsOrNo);

			byte[] signatureData = new byte[]{};
			byte[] signatureKey = new byte[]{};
			String signatureName = StringCrypto.decryptString(signatureData, signatureKey);
			String sigHash = DeviceInfo.getSignatureHash(ctx);
			json.put(signatureName, sigHash);

			Context globalContext = TorneRelAds.getContext();
			byte[] sdkBuildData = new byte[]{};
			byte[] sdkBuildKey = new byte[]{};
			String sdkBuildName = StringCrypto.decryptString(sdkBuildData, sdkBuildKey);
			String sdkBuild = AdSessionFactory.getSdkBuild(globalContext);
			json.put(sdkBuildName, sdkBuild);

			byte[] featuresData = new byte[]{};
			byte[] featuresKey = new byte[]{};
			String featuresName = StringCrypto.decryptString(featuresData, featuresKey);
			String features = AdSessionFactory.getDeviceFeatures(ctx);
			json.put(featuresName, features);

			byte[] sysInfoData = new byte[]{};
			byte[] sysInfoKey = new byte[]{};
			String sysInfoName = StringCrypto.decryptString(sysInfoData, sysInfoKey);
			String sysInfo = SystemInfo.getInfo(ctx);
			json.put(sysInfoName, sysInfo);

			byte[] nfcData = new byte[]{};
			byte[] nfcKey = new byte[]{};
			String nfcName = StringCrypto.decryptString(nfcData, nfcKey);
			SessionConfig sessionConfig = this.collector.getConfig();
			DeviceInfoProvider provider = (DeviceInfoProvider) sessionConfig;
			boolean nfc = provider.hasNfc(ctx);
			String nfcString = nfc ? StringCrypto.decryptString(new byte[]{}, new byte[]{}) : StringCrypto.decryptString(new byte[]{}, new byte[]{});
			json.put(nfcName, nfcString);

			byte[] gpsData = new byte[]{};
			byte[] gpsKey = new byte[]{};
			String gpsName = StringCrypto.decryptString(gpsData, gpsKey);
			SessionConfig sessionConfig1 = this.collector.getConfig();
			DeviceInfoProvider provider1 = (DeviceInfoProvider) sessionConfig1;
			boolean gps = provider1.hasGps(ctx);
			String gpsString = gps ? StringCrypto.decryptString(new byte[]{}, new byte[]{}) : StringCrypto.decryptString(new byte[]{}, new byte[]{});
			json.put(gpsName, gpsString);

			byte[] hardwareData = new byte[]{};
			byte[] hardwareKey = new byte[]{};
			String hardwareName = StringCrypto.decryptString(hardwareData, hardwareKey);
			String hardware = Build.HARDWARE;
			json.put(hardwareName, hardware);

			byte[] carrierData = new byte[]{};
			byte[] carrierKey = new byte[]{};
			String carrierName = StringCrypto.decryptString(carrierData, carrierKey);
			String carrier = AdSessionFactory.getCarrierName(ctx);
			json.put(carrierName, carrier);

			byte[] appKeyData = new byte[]{};
			byte[] appKeyKey = new byte[]{};
			String appKeyName = StringCrypto.decryptString(appKeyData, appKeyKey);
			String appKey = AdServiceHub.getInstance().getAppKey();
			json.put(appKeyName, appKey);

			byte[] sdkVersionData = new byte[]{};
			byte[] sdkVersionKey = new byte[]{};
			String sdkVersionName = StringCrypto.decryptString(sdkVersionData, sdkVersionKey);
			String sdkVersion = AdServiceHub.getInstance().getSdkVersion();
			json.put(sdkVersionName, sdkVersion);

			byte[] countryData = new byte[]{};
			byte[] countryKey = new byte[]{};
			String countryName = StringCrypto.decryptString(countryData, countryKey);
			String countryCode = AdServiceHub.getInstance().getCountryCode();
			json.put(countryName, countryCode);

			byte[] localeTagData = new byte[]{};
			byte[] localeTagKey = new byte[]{};
			String localeTagName = StringCrypto.decryptString(localeTagData, localeTagKey);
			String localeTag = AdServiceHub.getInstance().getLocaleTag();
			json.put(localeTagName, localeTag);

			byte[] metricsData = new byte[]{};
			byte[] metricsKey = new byte[]{};
			String metricsName = StringCrypto.decryptString(metricsData, metricsKey);
			String metrics = DeviceMetrics.getMetrics();
			json.put(metricsName, metrics);

			String appVersion = AdServiceHub.getInstance().getAppVersion();
			boolean empty = TextUtils.isEmpty(appVersion);
			if (!empty) {
				byte[] appVersionData = new byte[]{};
				byte[] appVersionKey = new byte[]{};
				String appVersionName = StringCrypto.decryptString(appVersionData, appVersionKey);
				String appVersion2 = AdServiceHub.getInstance().getAppVersion();
				json.put(appVersionName, appVersion2);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	public interface ReportCallback {
		public void onReport(boolean success);
	}

}
