package ej.easyjoy.nnfileimport;

public final class R {
    private R() {}
    public static final class string {
        private string() {}
        public static int nn_file_import_open_encoding_unsupported = 0x7f100053;
        public static int nn_file_import_open_read_error = 0x7f100054;
        public static int nn_file_import_open_unsupported = 0x7f100055;
    }
}
