package ej.easyjoy.nmplatform;

public final class R {
    private R() {}
}
