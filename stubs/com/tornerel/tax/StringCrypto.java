// Stand-in for the Tornerel SDK's string decryption (an ad service, not rebuilt here): it decodes nothing and
// returns "" for any input, never throwing (it runs in static initializers with empty arrays).
package com.tornerel.tax;

public class StringCrypto {

    public static String decrypt(byte[] data, byte[] key) {
        return "";
    }

    public static String decryptString(byte[] data, byte[] key) {
        return decrypt(data, key);
    }

    public static class StringDecryptor {
        public static String decrypt(byte[] data, byte[] key) {
            return StringCrypto.decrypt(data, key);
        }
    }

    public static class Decoder {
        public static String decrypt(byte[] data, byte[] key) {
            return StringCrypto.decrypt(data, key);
        }
    }

    public static class StringCipher {
        public static String decrypt(byte[] data, byte[] key) {
            return StringCrypto.decrypt(data, key);
        }
    }
}
