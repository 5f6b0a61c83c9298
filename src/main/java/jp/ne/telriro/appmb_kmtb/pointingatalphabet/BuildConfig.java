package jp.ne.telriro.appmb_kmtb.pointingatalphabet;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
