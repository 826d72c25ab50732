package ej.easyjoy.nnprivacylock;

public final class R {
    private R() {}
}
