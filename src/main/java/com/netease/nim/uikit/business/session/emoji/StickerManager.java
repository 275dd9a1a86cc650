package com.netease.nim.uikit.business.session.emoji;

/** Where the stickers shipped with the app lie: assets/sticker/{catalog}/{chartlet}. */
public class StickerManager {
    private static final StickerManager INSTANCE = new StickerManager();

    public static StickerManager getInstance() {
        return INSTANCE;
    }

    public String getStickerUri(String catalog, String chartlet) {
        return "file:///android_asset/sticker/" + catalog + "/" + chartlet;
    }
}
