package app.net.http;

public interface NetworkConstants {

    /**
     * Fields are implicitly public static final; codes run from -1 down to -8, all negative and
     * distinct.
     */
    interface ErrorCodes {

        int ERROR_CODE_1 = -1;

        int ERROR_CODE_2 = -2;

        int ERROR_CODE_3 = -3;

        int ERROR_CODE_4 = -4;

        int ERROR_CODE_5 = -5;

        int ERROR_CODE_6 = -6;

        int ERROR_CODE_7 = -7;

        int ERROR_CODE_8 = -8;
    }

    /**
     * Besides header names, this also holds a request method and an encoding value.
     */
    interface HttpHeaders {

        /**
         * The header for content type.
         */
        String CONTENT_TYPE = "Content-Type";

        /**
         * The header for content length.
         */
        String CONTENT_LENGTH = "Content-Length";

        /**
         * The header for content encoding.
         */
        String CONTENT_ENCODING = "Content-Encoding";

        /**
         * The POST request method.
         */
        String METHOD_POST = "POST";

        /**
         * The gzip content encoding.
         */
        String ENCODING_GZIP = "gzip";
    }

}
