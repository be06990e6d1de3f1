// Stand-in for the Tornerel SDK's TorneRelAdError (an ad service, not rebuilt here): an error code and message.
package com.tornerel.tax.api;

public class TorneRelAdError {
    public static final int CODE_INTERNAL = 1001;
    public static final int CODE_PARSE = 1002;
    public static final int CODE_DOWNLOAD = 1003;

    private final int code;
    private final String message;

    public TorneRelAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static TorneRelAdError internalError(String message) {
        return new TorneRelAdError(CODE_INTERNAL, message);
    }

    public static TorneRelAdError parseError(String message) {
        return new TorneRelAdError(CODE_PARSE, message);
    }

    public static TorneRelAdError downloadError(String message) {
        return new TorneRelAdError(CODE_DOWNLOAD, message);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
