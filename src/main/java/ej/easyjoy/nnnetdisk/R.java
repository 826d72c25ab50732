package ej.easyjoy.nnnetdisk;

public final class R {
    private R() {}
    public static final class string {
        private string() {}
        public static int nn_netdisk_backup_loading_message = 0x7f100056;
    }
}
