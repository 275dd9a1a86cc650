/*
 * Sends share requests for text, webpages, mini-programs and images to WeChat through an IWXAPI
 * handle. The constructor creates and registers that handle, getInstance keeps one shared object,
 * and release unregisters it and clears both the handle and the shared object. Each share method
 * fills a WXMediaMessage, tags it with a time-based transaction id and passes it to api.sendReq.
 * Most thumbnails go through compressThumbnail, which crops them to a top-left square and encodes
 * them as JPEG bytes. The nested ShareContent classes only hold content data, and share dispatches
 * on their getType code.
 */
package app.fee;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.frame.core.utils.LocalStringUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class WeChatShare {

    /**
     * Type codes returned by getType in the content classes and switched on in share.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_RESOURCE = 2;
    public static final int TYPE_WEBPAGE = 3;
    public static final int TYPE_MINI_PROGRAM = 4;

    /**  微信好友 */
    public static final int SCENE_SESSION = SendMessageToWX.Req.WXSceneSession;
    /**  微信朋友圈 */
    public static final int SCENE_TIMELINE = SendMessageToWX.Req.WXSceneTimeline;

    /**
     * Created by registerApp and set back to null by release; every send method calls sendReq on
     * it.
     */
    public IWXAPI api;
    public Context context;
    public ShareContent webpageContent;
    public ShareContent resourceContent;

    public ShareContent textContent;
    public ShareContent miniProgramContent;

    /**
     * Created lazily by getInstance and reset to null by release, so the next getInstance builds
     * and registers a fresh object.
     */
    public static WeChatShare instance;

    public WeChatShare(Context context) {
        this.context =  context;
        registerApp(context);
    }

    /**
     * Only the first call's context is kept; later calls return the existing object and ignore
     * their argument.
     */
    public static WeChatShare getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatShare(context);
        }
        return instance;
    }


    /**
     * The handle is created only while api is null, but registerApp runs on every call.
     */
    private void registerApp(Context context) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        }
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 生成事务 ID
     */
    private String buildTransaction(String prefix) {
        // Appends the current millisecond clock to the prefix, so "textshare" at clock 12345 gives
        // "textshare12345"; a null prefix yields the clock value alone.
        return (prefix == null) ? String.valueOf(System.currentTimeMillis()) : prefix + System.currentTimeMillis();
    }

    /**
     * The first call's text is cached, and later calls return that object whatever text they pass.
     */
    public ShareContent createTextContent(String text) {
        if (textContent == null) {
            textContent = new TextContent(text);
        }
        return textContent;
    }

    /**
     * 分享文本内容
     * @param text 要分享的文本内容 (必填)
     * @param scene 分享场景 (SCENE_SESSION 或 SCENE_TIMELINE)
     */
    public void shareText(String text, int scene) {
        // The same string fills both the text object and the message description.
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("textshare");
        req.message = msg;
        req.scene = scene;

        api.sendReq(req);
    }

    /**
     * Cached like createTextContent: later calls get the first WebpageContent, whatever arguments
     * they pass.
     */
    public ShareContent createWebpageContent(String title,String link,String description,int number) {
        if (webpageContent == null) {
            webpageContent = new WebpageContent(title,link,description,number);
        }
        return (WebpageContent) webpageContent;
    }

    /**
     * Nothing is cleared when api is already null; any exception from unregisterApp is printed and
     * swallowed.
     */
    public void release(){
        try{
            if(api != null){
                api.unregisterApp();
                api = null ;
                instance = null;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only TYPE_MINI_PROGRAM reaches shareContent; the other three type codes break out without
     * sending anything.
     */
    public void share(ShareContent shareContent,int scene){
        switch(shareContent.getType()){
            case TYPE_TEXT:
                break;
            case TYPE_RESOURCE:
                break;
            case TYPE_WEBPAGE:
                break;
            case TYPE_MINI_PROGRAM:
                shareContent(shareContent,scene);
                break;
        }
    }

    private void shareContent(ShareContent shareContent,int scene){

    }

    /**
     * 抽象内容类型
     */
    private abstract class ShareContent {
        /**
         * Each subclass maps its own fields onto these getters and returns null or -1 where it has
         * no matching value.
         */
        public abstract String getTitle();
        public abstract String getLink();
        public abstract String getDescription();
        public abstract int getNumber();
        public abstract int getType();
    }
    /**
     * The text is exposed through getLink.
     */
    public class TextContent extends ShareContent{
        public String text;
        public TextContent(String text){
            this.text = text;
        }
        @Override
        public String getTitle() {
            return null;
        }

        @Override
        public String getLink() {
            return text;
        }

        @Override
        public String getDescription() {
            return null;
        }

        @Override
        public int getNumber() {
            return -1;
        }


        @Override
        public int getType() {
            return TYPE_TEXT;
        }
    }

    /**
     * The resource id is exposed through getNumber.
     */
    public class ResourceContent extends ShareContent{
        public int resId ;
        public ResourceContent(final int resId){
            this.resId = resId;
        }
        @Override
        public String getTitle() {
            return null;
        }

        @Override
        public String getLink() {
            return null;
        }

        @Override
        public String getDescription() {
            return null;
        }

        @Override
        public int getType() {
            return TYPE_RESOURCE;
        }

        @Override
        public int getNumber() {
            return resId;
        }
    }

    public class WebpageContent extends ShareContent{
        public String title;
        public String url ;
        public String description;
        public int number;

        public WebpageContent(final String title,final String url,final String description,final int number){
            this.title = title;
            this.url = url;
            this.description = description;
            this.number = number;
        }
        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getLink() {
            return url;
        }

        @Override
        public String getDescription() {
            return description;
        }

        @Override
        public int getType() {
            return TYPE_WEBPAGE;
        }

        @Override
        public int getNumber() {
            return number;
        }
    }

    /**
     * The mini-program path is exposed through getDescription.
     */
    public class MiniProgramContent extends  ShareContent{
        public String path;
        public MiniProgramContent(final String path){
            this.path = path;
        }
        @Override
        public String getTitle() {
            return null;
        }

        @Override
        public String getLink() {
            return null;
        }

        @Override
        public String getDescription() {
            return path;
        }

        @Override
        public int getType() {
            return TYPE_MINI_PROGRAM;
        }

        @Override
        public int getNumber() {
            return -1;
        }
    }


    /**
     * The first resource id is cached; later ids are ignored.
     */
    public ShareContent createResourceContent(final int resId){
        if(resourceContent == null){
            resourceContent = new ResourceContent(resId);
        }
        return resourceContent;
    }

    /**
     * The first path is cached; later paths are ignored.
     */
    public ShareContent createMiniProgramContent(final String path){
        if(miniProgramContent == null){
            miniProgramContent = new MiniProgramContent(path);
        }
        return (MiniProgramContent ) miniProgramContent;
    }

    // 缩略图大小
    public static final int THUMB_SIZE = 150;
    /**
     * 分享小程序，缩略图取自本地资源
     */
    public void shareMiniProgramResource(String path ,int resId,String title,String description){
        // Decodes from the application-wide resources rather than the stored context.
        Bitmap bitmap = BitmapFactory.decodeResource(BaseApp.getInstance().getResources(),resId);
        shareMiniProgram(path,bitmap,title,description);
    }


    /**
     * 分享图文消息（网页消息）
     *
     * @param title         消息标题 (必填)
     * @param link          网页链接 (必填)
     * @param description   消息描述 (可选，但建议填写)
     * @param thumbImage    缩略图地址
     * @param scene         分享场景 (SCENE_SESSION 或 SCENE_TIMELINE)
     */
    public void shareWebpage(String title, String link, String description, String thumbImage, int scene) {
        // Runs on a new thread because the thumbnail is read from a network stream; sendReq is
        // called from that thread too.
        new Thread(() -> {
            // The thumbnail path passes through checkImagePath before it is parsed as a URL.
            String thumImage = LocalStringUtils.checkImagePath(thumbImage);
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = link;

            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;
            // 加载缩略图
            try {
                // An IOException here, including a malformed URL, only skips the thumbnail; the
                // request is still sent without thumbData.
                URL url = new URL(thumImage);
                Bitmap src;
                try (InputStream is = url.openStream()) {
                    src = BitmapFactory.decodeStream(is);
                }
                if (src != null) {
                    // 120x150 is then cropped by compressThumbnail to its 120x120 top-left square,
                    // and the scaled copy is recycled there.
                    Bitmap thumb = Bitmap.createScaledBitmap(src, 120, 150, true);
                    msg.thumbData = compressThumbnail(thumb, true);
                    src.recycle();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = scene;
            api.sendReq(req);
        }).start();
    }





    public void shareMiniProgram(String path,Bitmap bitmap,String title,String description){

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = BaseInfo.getInstance().getSysInfo().getH5(); // 兼容低版本的网页链接
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID";     // 小程序原始 id
        miniProgramObj.miniprogramType = 0;// 0:正式版(默认)  1:开发版   2:体验版
        miniProgramObj.path = path;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;
        msg.description = description;
        // When the copy is a new object the caller's bitmap is recycled, so callers must not use
        // it after this call.
        final Bitmap resizeBitmap = Bitmap.createBitmap(bitmap);
        if (resizeBitmap != bitmap) bitmap.recycle();
        // There is no downscaling here, so the thumbnail is the full square crop of the given
        // image.
        msg.thumbData = compressThumbnail(resizeBitmap,true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("shareMIniPro");
        req.message = msg;
        // The scene is always a chat session; this method takes no scene argument.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    public void shareImage(Bitmap bmp,int scene) {
        // A null bitmap returns without sending anything.
        if (bmp == null) return;

        // The image object is built from bmp before the thumbnail step below can recycle it.
        WXImageObject imgObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // 设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        // bmp is recycled only when scaling produced a new bitmap, and thumbBmp is then recycled
        // by compressThumbnail.
        if (thumbBmp != bmp) bmp.recycle();
        msg.thumbData = compressThumbnail(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("imgshareappdata");
        req.message = msg;
        req.scene = scene;

        api.sendReq(req);
    }

    // 网络纯链接的分享
    public void shareWebpageResource(Context context, String title, String url, String desc, int thumbResId, int scene) {
        // The resource decode and scaling run on a new thread, and sendReq is called from it.
        new Thread(() -> {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;

            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = desc;

            // ✅ 缩略图从资源加载
            Bitmap src = BitmapFactory.decodeResource(context.getResources(), thumbResId);
            // Unlike shareWebpage, the scaled 120x150 bitmap goes straight to setThumbImage and is
            // not cropped to a square.
            Bitmap thumb = Bitmap.createScaledBitmap(src, 120, 150, true);
            if (thumb != src) src.recycle();
            msg.setThumbImage(thumb);

            // 分享信息
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = scene;

            api.sendReq(req);
        }).start();
    }


    /**
     * 将缩略图裁成正方形并编码为 JPEG 字节
     */
    public static byte[] compressThumbnail(Bitmap bitmap, boolean recycle) {
        // The square side is the shorter edge: 120x150 gives 120 and 200x100 gives 100.
        int w ;
        int h ;
        if(bitmap.getHeight() > bitmap.getWidth()){
            w = bitmap.getWidth();
            h = bitmap.getWidth();
        }else{
            w = bitmap.getHeight();
            h = bitmap.getHeight();
        }
        final Bitmap mBitmap = Bitmap.createBitmap(w,h,Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(mBitmap);
        final Rect r = new Rect(0,0,w,h);
        // Source and destination rectangles are the same, so the top-left square is copied without
        // scaling.
        canvas.drawBitmap(bitmap,r,r,null);
        if (recycle) bitmap.recycle();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 100; the RGB_565 copy is recycled as soon as the bytes are written.
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        mBitmap.recycle();
        byte[] result = baos.toByteArray();
        // Errors from closing the in-memory stream are ignored.
        try {
            baos.close();
        } catch (Exception e) {
            // ignore
        }
        return result;
    }
}
