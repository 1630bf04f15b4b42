package game.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import game.BaseAppActivity;

import java.util.List;

import org.cocos2dx.javascript.service.SDKClass;

public class MarketCom extends SDKClass {

    static MarketCom instance;
    BaseAppActivity app = null;
    public String marketPackage = "com.android.vending";
    public String storeUrl = "https://play.google.com/store/apps/details?id=";
    public String schemaUrl = "market://details?id=";

    public static MarketCom getInstance()
    {
        if( instance == null ) {
            instance = new MarketCom();
        }
        return instance;
    }

    @Override
    public void init( Context context ) {
        this.app = (BaseAppActivity) context;
    }

    public void gotoMarket(){
        BaseAppActivity.PrintLog("[MarketCom][gotoMarket]begin [%s]", app.getPackageName());

        try{
            boolean result = gotoAppStore();
            if(result){
                BaseAppActivity.PrintLog("[MarketCom][gotoMarket]store");
            }
            if( !result ){
                result =gotoStoreUrl();
                if(result){
                    BaseAppActivity.PrintLog("[MarketCom][gotoMarket]storeUrl");
                }
                if( !result ){
                    // Unlike the two earlier routes, this one is not checked for a handler. If
                    // none is installed, startActivity throws ActivityNotFoundException, which the
                    // catch below prints.
                    selectMarket();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        } finally {
        BaseAppActivity.PrintLog("[MarketCom][gotoMarket]end");
    }
    }

    public void selectMarket(){
        String packageName = app.getPackageName();
        Uri uri = Uri.parse(this.schemaUrl + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        safedk_BaseAppActivity_startActivity_f721cab15be23710d2e303fed09d1c93( this.app, intent );
        BaseAppActivity.PrintLog("[MarketCom][gotoMarket]select store" + uri.toString());
    }

    public boolean gotoAppStore(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String packageName = app.getPackageName();
        Uri uri = Uri.parse( this.schemaUrl + packageName );
        if( !this.marketPackage.isEmpty() ){
            intent.setPackage( this.marketPackage );
        }
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Starts the activity only when some activity matches, so gotoMarket falls through to the
        // next route instead of throwing.
        if( intent.resolveActivity(this.app.getPackageManager()) != null ) {
            safedk_BaseAppActivity_startActivity_f721cab15be23710d2e303fed09d1c93( this.app, intent );
            return true;
        }
        return false;
    }

    public boolean gotoStoreUrl(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String packageName = app.getPackageName();
        intent.setData(Uri.parse(this.storeUrl + packageName) );
        List<ResolveInfo> resolveInfoList = this.app.getPackageManager().queryIntentActivities(intent,0);
        boolean exist = false;
        if (resolveInfoList != null && resolveInfoList.size() > 0) {
            exist = true;
        }
        if( exist ) {
            safedk_BaseAppActivity_startActivity_f721cab15be23710d2e303fed09d1c93( this.app, intent );
            return true;
        }
        return false;
    }

    // SafeDK wrapper: logs the call and reports the intent before starting the activity
    public static void safedk_BaseAppActivity_startActivity_f721cab15be23710d2e303fed09d1c93(BaseAppActivity activity,
            Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lgame/BaseAppActivity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored rather than passed to startActivity.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "org.coco2dx");
        activity.startActivity(intent);
    }
}
