/*
 * Connects the Cocos script layer to Android services through static methods: Play Games or Google
 * sign-in, player info, achievements, the in-app review prompt, app-integrity details, in-app
 * billing and Facebook purchase events. All state is static, so initManager must run first to set
 * appActivity, which most methods dereference. billingInit must connect before billingList can
 * fill the product cache that billingProduct and logFacebookPurchase read. Results go back to
 * script asynchronously through JsbBridge.sendToScript under named events such as backTapLogin,
 * billingListBack, callbackSuccess and callbackFail. The chosen sign-in type is kept in
 * SharedPreferences and decides which login results are accepted and whether the Play Games
 * achievement calls run.
 */
package com.cocos.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a;
import com.android.billingclient.api.c;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.l;
import com.android.billingclient.api.m;
import com.android.billingclient.api.o;
import com.android.billingclient.api.p;
import com.cocos.lib.JsbBridge;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkManager {
    /**
     * Player id from the last accepted login. It starts empty, is set by loginFinish, is cleared
     * by logout and is returned by getOpenID.
     */
    static String openUid = "";
    static String TAG = "SdkManager";
    /**
     * Set only by initManager; any method that touches Android APIs before that call throws
     * NullPointerException here.
     */
    private static AppActivity appActivity;

    static private c billingClient;
    /**
     * Private preferences file and key that hold the last chosen sign-in type, either
     * SignInType_play_game or SignInType_google, or nothing when no choice has been made yet.
     */
    private static final String PREFS_NAME = "CgameSignInType";
    private static final String KEY_SIGN_IN_TYPE = "SignInType";
    static private o purchasesUpdatedListener;
    /**
     * Product details keyed by the string each detail object returns from b(). billingProduct and
     * logFacebookPurchase look this map up by the product id they are given, so those ids must
     * match these keys.
     */
    private static Map<String, l> _productDetailsMap = new HashMap<>();
    /**
     * Per-product maps with the fields zza, zzb and zzc, stored under the same keys as
     * _productDetailsMap and serialized to script as billingListBack.
     */
    private static Map<String, Object> _productMap = new HashMap<>();
    /**
     * Only ever set to true, after the first successful details query. Later billingList calls
     * replay the cached _productMap instead of querying again, so the list is not refreshed for
     * the rest of the process.
     */
    private static boolean _initList = false;

    public static String SignInType_play_game = "play_game";
    public static String SignInType_google = "google";


    /**
     * Must run before any other method. A user already authenticated with Play Games is logged in
     * silently; otherwise nothing happens until script calls tapLogin. A silent login still passes
     * through loginFinish, which drops it unless play_game was saved earlier.
     */
    public static void initManager(AppActivity at) {
        appActivity = at;
        // Initialize PlayGamesSdk
        PlayGamesSdk.initialize(appActivity);
        // Then sign in with Play Games Services
        GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(appActivity);
        gamesSignInClient.isAuthenticated().addOnSuccessListener(isAuthenticatedResult -> {
            if (isAuthenticatedResult.isAuthenticated()) {
                Log.w(TAG, " 登录 getPlayer Services Continue with Play Games Services: ");
                getPlayerAndLogin(gamesSignInClient);
            }
        });
    }
    /**
     * Type 0 selects Play Games and 1 selects Google sign-in through the activity; any other value
     * does nothing. The type is saved before sign-in starts because loginFinish accepts a result
     * only when it matches the saved type.
     */
    public static void tapLogin(int type) {
        if (type == 0) {
            saveCurrentSignInType(SignInType_play_game);
            tapLogin_play();
        } else if (type == 1) {
            saveCurrentSignInType(SignInType_google);
            appActivity.signInClient();
        }
    }

    /**
     * apply() writes to disk in the background, but the in-memory preferences change at once, so a
     * following getLastSignInType in the same process already sees the new value.
     */
    public static void saveCurrentSignInType(String type) {
        // 获取SharedPreferences
        SharedPreferences sharedPref = appActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(KEY_SIGN_IN_TYPE, type);
        editor.apply();
    }

    /**
     * Returns an empty string when nothing is saved, so callers can call isEmpty and equals
     * without a null check.
     */
    public static String getLastSignInType() {
        SharedPreferences sharedPref = appActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPref.getString(KEY_SIGN_IN_TYPE, "");
    }

    /**
     * Reuses an existing Play Games session when there is one, and otherwise opens the interactive
     * sign-in. Failures of either task go to loginFinishErr with the exception serialized by Gson.
     * A sign-in that completes without being authenticated is only logged.
     */
    public static void tapLogin_play() {
        Log.w(TAG, " 登录 getPlayer Services Continue with Play Games Services: ");
        GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(appActivity);
        gamesSignInClient.isAuthenticated().addOnSuccessListener(isAuthenticatedResult -> {
            if (isAuthenticatedResult.isAuthenticated()) {
                Log.w(TAG, " 登录 getPlayer Services Continue with Play Games Services: ");
                getPlayerAndLogin(gamesSignInClient);
            }else{
                Log.w(TAG, "登录 getPlayer Services Disable your integration with Play Games Services or show a ");

                // Not authenticated yet: ask the user to sign in
                gamesSignInClient.signIn().addOnSuccessListener(signInResult -> {
                    Gson gson = new Gson();
                    Log.e(TAG, "getPlayer tap 登录" +  gson.toJson(signInResult) );
                    // signIn() can succeed without authenticating, so the flag is checked again
                    // before the player is fetched.
                    if (signInResult.isAuthenticated()) {
                        getPlayerAndLogin(gamesSignInClient);
                    } else {
                        Log.e(TAG, "getPlayer error 222" + "  Login failed");
                    }
                }).addOnFailureListener(e -> {
                    Gson gson = new Gson();
                    Log.e(TAG, "getPlayer tap signIn error " + gson.toJson(e));
                    loginFinishErr(gson.toJson(e));
                });
            }
        }).addOnFailureListener(e -> {
            Gson gson = new Gson();
            Log.e(TAG, "getPlayer tap error " + gson.toJson(e));
            loginFinishErr(gson.toJson(e));
        });
    }

    /**
     * Hashes the first signing certificate with SHA-256 and formats it as colon-prefixed uppercase
     * hex; for example, bytes 0x0A and 0xFF give ":0A:FF". Returns null if any step throws, such
     * as a missing package or algorithm.
     */
    public static String getAppSignature(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only signatures[0] is hashed, so an app with several signers is identified by its
            // first one.
            byte[] cert = packageInfo.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest(cert);
            return bytesToHex(digest);
        } catch (Exception e) {
        }
        return null;
    }

    // Helper method to convert bytes to hex string
    private static String bytesToHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        for (byte b : bytes) {
            // %02X pads each byte to two uppercase digits, so 0x05 gives ":05". A negative byte
            // such as (byte)0xAB still prints "AB", because %X on a Byte adds 256 to negative
            // values.
            result.append(String.format(":%02X", b));
        }
        return result.toString();
    }

    /**
     * Returns JSON with signature, package_name and installer. Gson leaves out null map values by
     * default, so a failed signature hash or an unknown installer drops that key from the output.
     */
    public static String checkAppIntegrity() {
        Map<String, String> maps = new HashMap<>();
        Gson gson = new Gson();
        String signature = getAppSignature(appActivity);
        String packageName = appActivity.getPackageName();
        String installer =appActivity.getPackageManager().getInstallerPackageName(packageName);
        maps.put("signature", signature );
        maps.put("package_name", packageName );
        maps.put("installer", installer );
        return gson.toJson(maps);
    }


    /**
     * Fetches the current player's id and passes it to loginFinish as a Play Games login, then
     * asks the activity to refresh achievements. A failed lookup goes to loginFinishErr.
     */
    private static void getPlayerAndLogin( GamesSignInClient gamesSignInClient){
        PlayGames.getPlayersClient(appActivity).getCurrentPlayer()
                .addOnSuccessListener(player -> {
                    String  uid  = player.getPlayerId();
                    Log.w(TAG, " getPlayer  Services    isis"  + "signInTask"  + "    uid "  + uid);
                    loginFinish(SignInType_play_game,uid);

                    appActivity.refreshAchievements();

                })
                .addOnFailureListener(e -> {
                    Gson gson = new Gson();
                    Log.e(TAG, "getPlayer error "  + gson.toJson(e));
                    loginFinishErr(gson.toJson(e));
                });
    }

    /**
     * Sends backPlayerInfo with a "name" field. When Google is the saved type and an account is
     * cached, its display name is sent at once. Otherwise Play Games is asked, and nothing is sent
     * if that lookup fails.
     */
    public static void getPlayerInfo() {
        String saveType = SdkManager.getLastSignInType();
        if ( !saveType.isEmpty() && saveType.equals(SignInType_google) && GoogleSignIn.getLastSignedInAccount(appActivity) != null ) {
            String name = GoogleSignIn.getLastSignedInAccount(appActivity).getDisplayName();
            Map<String, Object> maps = new HashMap<>();
            maps.put("name", name);
            Gson gson = new Gson();
            JsbBridge.sendToScript("backPlayerInfo", gson.toJson(maps));
            return;
        }
        PlayGames.getPlayersClient(appActivity).getCurrentPlayer()
                .addOnSuccessListener(player -> {
                    String name = player.getDisplayName();
                    Map<String, Object> maps = new HashMap<>();
                    maps.put("name", name);
                    Gson gson = new Gson();
                    JsbBridge.sendToScript("backPlayerInfo", gson.toJson(maps));
                });
    }

    /**
     * Accepts a login only when its type equals the saved sign-in type. With nothing saved, or
     * with a Play Games result arriving after Google was chosen, it returns without telling
     * script. On acceptance it stores the id and builds JSON holding openId and code 500.
     */
    public static void loginFinish(String type,String openUid) {
        String saveType = getLastSignInType();
        if( saveType.isEmpty() ){
            return;
        }else if( !saveType.isEmpty()  &&  !saveType.equals(type)  ) {
            return;
        }
        // Writes back the value that is already saved, since the checks above pass only when the
        // two match.
        saveCurrentSignInType(type);
        SdkManager.openUid = openUid;
        Map<String, Object> maps = new HashMap<>();
        maps.put("openId", openUid);
        maps.put("code", 500);

        Gson gson = new Gson();
        String jsonString = gson.toJson(maps);
        JsbBridge.sendToScript("backTapLogin", jsonString);
        // Both events carry the same payload, so script listening on either one receives the
        // login.
        JsbBridge.sendToScript("googlebackTapLogin", jsonString);
    }

    public static void loginFinishErr(String error) {
    }


    /**
     * Fixed channel name for script; it does not depend on how the user signed in.
     */
    public static String getChannel() {
        return "google";
    }

    public static String getTapAccount() {
        return "ok";
    }

    /**
     * Clears openUid but keeps the saved sign-in type, so loginFinish goes on accepting that type
     * afterwards. Only a Google session is signed out through the activity; for any other type the
     * logout is just logged.
     */
    public static void logout() {
        openUid = "";
        String saveType = SdkManager.getLastSignInType();
        if ( !saveType.isEmpty() && saveType.equals(SignInType_google) ) {
            appActivity.signOut();
        }else{
            Log.w(TAG, "用户已登出");
        }
    }

    public static String getOpenID() {
        return openUid;
    }

    public static void tapCompliance() {

    }

    public static void tapComplianceCall() {

    }


    public static void  openDynamic(){

    }


    /**
     * Logs the reason and finishes the activity, which closes this screen.
     */
    private static void handleIntegrityFailure(String reason) {
        // 这里处理完整性验证失败的情况
        Log.e(TAG, "应用完整性验证失败: " + reason);
        appActivity.finish();
    }

    public static void taptapInit() {

    }

    public static void updateGame() {
        Log.e(TAG, "taptap 更新唤起");
    }

    /**
     * Requests review info and, on success, launches the in-app review flow over the activity. The
     * outcome is ignored and a failure only reads the error code, so script gets no event either
     * way.
     */
    public static void commentApp() {
        ReviewManager manager = ReviewManagerFactory.create(appActivity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(appActivity, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                });
            } else {
                int reviewErrorCode = ((ReviewException) task.getException()).getErrorCode();
            }
        });
    }

    // 获取用户年龄限制分级
    public static int getAgeRange() {
        // Always 0; no age data is read.
        return 0;
    }

    // 获取用户年龄剩余可游戏时长
    public static int getRemainingTime() {
        return 0;
    }


    /**
     * Lists purchases of type "inapp". Each purchase that matches productId and whose c() is 1 may
     * be acknowledged and is consumed, and a successful consumption reaches script as
     * callbackSuccess. If b() on the result is nonzero, or no purchase matched, script gets
     * queryPurchaseskFail.
     */
    private static void queryPurchases(String productId   ) {
        // 查询未消耗的购买记录
        Log.e(TAG, "billing  查询购买记录: " + productId  );
        billingClient.g(
                "inapp",
                (billingResult, purchases) -> {
                    if (billingResult.b() == 0) {
                        Log.e(TAG, "billing  查询购买记录 1: " + productId  );
                        boolean  handled = false;
                        for (  Purchase purchase : purchases) {
                            Log.e(TAG, "billing  查询购买记录 2: " + productId  );
                            // 1: purchased
                            if ( productId.equals(purchase.b().get(0))  &&  purchase.c() == 1) {
                                // 处理已购商品（如发放奖励）
                                // 必须确认（acknowledge）或消耗（consume）商品
                                if (!purchase.f()) {
                                    // acknowledgePurchase and consumePurchase each start an
                                    // asynchronous call, and neither waits for the other.
                                    acknowledgePurchase(purchase);
                                }
                                if( productId.isEmpty() || productId.equals(purchase.b().get(0)) ){
                                    consumePurchase(purchase);
                                }
                                handled = true;
                            }
                        }
                        // Sent once per query, not once per purchase, and only when no purchase
                        // matched.
                        if(!handled){
                            Log.e(TAG, "billing  查询购买记录失败 1: " + productId  );
                            JsbBridge.sendToScript("queryPurchaseskFail", "{}");
                        }
                    } else {
                        JsbBridge.sendToScript("queryPurchaseskFail", "{}");
                        Log.e(TAG, "billing  查询购买记录失败: " + billingResult.b() );
                    }
                }
        );
    }
    /**
     * Achievement calls go to Play Games unless Google is the saved type, and they still run when
     * nothing is saved. The unlock returns no result to script.
     */
    public static void achievementUnlock(String acheID){
        String saveType = SdkManager.getLastSignInType();
        if ( !saveType.isEmpty() && saveType.equals(SignInType_google) ) {
            return;
        }
        //解锁
        PlayGames.getAchievementsClient(appActivity).unlock(acheID);
    }
    /**
     * Adds steps toward the achievement, with the same sign-in gating as achievementUnlock and no
     * result sent to script.
     */
    public static void achievementIncrease(String acheID, int steps){
        String saveType = SdkManager.getLastSignInType();
        if ( !saveType.isEmpty()  &&  saveType.equals(SignInType_google) ) {
            return;
        }
        //递增
        PlayGames.getAchievementsClient(appActivity).increment(acheID, steps);
    }
    /**
     * Returns false without opening anything when Google is the saved type, so script can tell the
     * UI was not shown. True only means the activity was asked to open it.
     */
    public static boolean openAchievement(){
        String saveType = SdkManager.getLastSignInType();
        if ( !saveType.isEmpty() && saveType.equals(SignInType_google) ) {
            return false;
        }
        //打开成就
        appActivity.openAchievement();
        return true;
    }
    /**
     * Empty ad hooks; calling them does nothing.
     */
    public static void TopOnInterstitial(String adID) {
        //插屏
    }
    public static void TopOnRewardVideo(String adID) {
        //激励视频
    }

    /**
     * Builds the billing client with a listener for purchase updates, stores it in billingClient
     * and starts connecting. A successful connection runs billingList at once, which sends the
     * product list to script. A disconnect is only logged.
     */
    public static void billingInit( ) {
        // 初始化购买更新监听器
         purchasesUpdatedListener = (billingResult, purchases) -> {
            // Purchases whose c() is 1 are consumed and reported to Facebook; the others are
            // skipped without notice to script. Any other result, including b() of 1, sends
            // callbackFail. This also happens when b() is 0 but the purchase list is null.
            if (billingResult.b() == 0 && purchases != null) {
                // 处理购买结果（需验证和消耗）
                for (Purchase purchase : purchases) {
                    // 1: purchased，待处理（pending）的订单不发放
                    if (purchase.c() != 1) {
                        Log.i(TAG, "billing 订单未完成支付: " + purchase.c());
                        continue;
                    }
                    // Consumption is only requested here; the Facebook event is logged right away
                    // rather than after consumption succeeds, and is skipped when the product is
                    // missing from _productDetailsMap.
                    consumePurchase(purchase);
                    logFacebookPurchase(purchase);
                }
            } else {
                if (billingResult.b() == 1) {
                    // 用户取消购买
                    Log.i(TAG, "用户取消购买");
                } else {
                    Log.e(TAG,  "购买失败: " + billingResult.b());
                }
                JsbBridge.sendToScript("callbackFail", "{}");
            }
        };

        // 构建 BillingClient
        c.a builder = c.e(appActivity);
        builder.b();

        // 设置购买监听器
        builder.d(purchasesUpdatedListener);

        // 构建客户端
         billingClient = builder.a();

        // 启动连接
        billingClient.h(new e_2() {
            @Override
            public void a(g_2 billingResult) {
                // billingList runs as soon as the connection succeeds, so the product list reaches
                // script without a separate call.
                if (billingResult.b() == 0) {
                    Gson gson = new Gson();
                    Log.e(TAG,   "billing  222  " +  gson.toJson(billingResult) );
                    billingList();
                } else {
                    Log.e(TAG, "billing BillingClient 初始化失败，错误码：" + billingResult.b());
                }
            }

            @Override
            public void b() {
                Log.e(TAG, "BillingClient 连接断开");
            }
        });
    }


    /**
     * Returns early and sends nothing if billingClient is null or its c() is false. After the
     * first success it replays the cached _productMap as billingListBack. Otherwise it queries
     * details for five fixed one-time product ids and caches each result.
     */
    public static void billingList(  ) {
        if (billingClient == null || !billingClient.c()) {
            Log.e(TAG, "BillingClient 未初始化或未连接");
            return;
        }

        if( _initList ){
            Gson gson = new Gson();
            JsbBridge.sendToScript("billingListBack",gson.toJson(_productMap));
            return ;
        }

        // 创建商品查询参数
        p.a queryProductDetailsParamsBuilder=  p.a();

        // 设置商品 ID 列表
        p.b   product1 = p.b.a()
                            .b("empire.hero.499")
                            .c("inapp") // 一次性购买
                            .a();
        p.b   product2 = p.b.a()
                            .b("empire.hero.199")
                            .c("inapp") // 一次性购买
                            .a();
        p.b   product3 = p.b.a()
                            .b("empire.hero.299")
                            .c("inapp") // 一次性购买
                            .a();

        p.b   product4 = p.b.a()
                .b("empire.clan.499")
                .c("inapp") // 一次性购买
                .a();
        p.b   product5 = p.b.a()
                .b("empire.special")
                .c("inapp") // 一次性购买
                .a();

        // Only these five ids are queried. Any other id from script is never cached, so
        // billingProduct logs it as not found and returns.
        queryProductDetailsParamsBuilder.b(
                ImmutableList.of(
                        product1,
                        product2,
                        product3,
                        product4,
                        product5
                )
        );
        // 查询商品信息
        p queryProductDetailsParams =   queryProductDetailsParamsBuilder.a();

        billingClient.f(
                queryProductDetailsParams,
                new m() {
                    @Override
                    public void a(
                            g_2 billingResult,
                            List<l> productDetailsList) {
                        if (billingResult.b() == 0) {
                            Gson gson = new Gson();
                            Log.e(TAG,   "billing  555  " +  gson.toJson(productDetailsList) );
                          // Each product goes into both maps under the same key, and a repeated
                          // key overwrites the earlier entry.
                          for( l item: productDetailsList){
                              _productDetailsMap.put(item.b(), item   );

                              Map<String, Object> map = new HashMap<>();
                              // zza, zzb and zzc carry the a(), b() and c() values of item.a()
                              // unchanged. logFacebookPurchase reads the same b() as micro-units
                              // of price and c() as the currency code.
                              l.b offer = item.a();
                              map.put("zza", offer.a() );
                              map.put("zzb", offer.b() );
                              map.put("zzc", offer.c() );

                              _productMap.put(item.b(), map   );
                          }

                            // Set only on success, so after a failed query the cache stays empty
                            // and the next billingList call queries again.
                            _initList = true;

                            Log.e(TAG,   "billing  555  " +  gson.toJson(_productMap) );
                            JsbBridge.sendToScript("billingListBack",gson.toJson(_productMap));
                        } else {
                            // On failure nothing is sent to script, so a script waiting for
                            // billingListBack gets no reply.
                            Log.e(TAG, "billing 获取商品信息失败，错误码：" + billingResult.b()  + "   " + billingResult.a() );
                        }
                    }
                }
        );
    }

    /**
     * Opens the purchase screen for a product cached by billingList; an unknown id is only logged,
     * with no event to script. billingStart is sent when the launch result's b() is 0, and the
     * purchase outcome arrives later through the listener set in billingInit.
     */
    public static void billingProduct(String productId ) {
        Log.e(TAG,   "billing 商品ID: " + productId );
        l product = _productDetailsMap.get(productId);
        Log.e(TAG,   "billing 商品ID: " + productId );
        if (product == null) {
            Log.e(TAG,   "billing 未找到商品ID: " + productId);
            return;
        }
        // 创建购买参数
        f_2.b.a productParamsBuilder = f_2.b.a();
        productParamsBuilder.b(product);


// 将 productParamsBuilder 封装到 f_2.a 中
        f_2.a  flowParamsBuilder =  f_2.a();
        flowParamsBuilder.b(
                ImmutableList.of( productParamsBuilder.a())
        );

// 构建 BillingFlowParams
        f_2 billingFlowParams = flowParamsBuilder.a();

        // 启动付费流程
        g_2 billingResult = billingClient.d( appActivity, billingFlowParams);
        if (billingResult.b() != 0) {
            Log.e(TAG,   "billing launchBillingFlow failed: " + billingResult.b());
        }else{
            JsbBridge.sendToScript("billingStart", "{}");
        }
    }

    /**
     * Builds the parameters from purchase.d() and requests acknowledgement; the result is only
     * logged and script is not told.
     */
    private static void acknowledgePurchase(Purchase purchase) {
        // 确认购买
        a.a_2 builder  = a.b();
        builder.b( purchase.d() );

        // 调用确认API
        a params = builder.a();
        billingClient.a(params, billingResult -> {
            if (billingResult.b() == 0) {
                Log.i(TAG, "billing  确认成功");
            } else {
                Log.e(TAG, "billing  确认失败");
            }
        });
    }

    /**
     * Consumes the purchase by purchase.d(). On success it sends callbackSuccess with the first
     * entry of purchase.b(); on failure it sends queryPurchaseskFail, including for purchases
     * coming from the update listener.
     */
    private static void consumePurchase(Purchase purchase) {
        // 消耗商品
        h_2.a builder = h_2.b();
        builder.b(purchase.d() );

        h_2 params = builder.a();
        billingClient.b(params, (billingResult, outToken) -> {
            if (billingResult.b() == 0 ) {
                Log.d(TAG,   "billing 消耗成功: " + outToken   );
                Gson gson = new Gson();
                Log.e(TAG,   "billing 消耗成功  " + gson.toJson(billingResult) + " \n " + gson.toJson(purchase.b())  );
                // Only the first entry of b() is reported, so a purchase holding several entries
                // is reported under one id.
                updateUserStateAfterConsumption(purchase.b().get(0));
            } else {
                JsbBridge.sendToScript("queryPurchaseskFail", "{}");
                Log.e(TAG,   "billing 消耗失败: " + billingResult.b());
            }
        });
    }
    /**
     * Logs an fb_mobile_purchase event with price, currency and a one-item content list, using the
     * cached details for the product. It is skipped with a warning when the details or their a()
     * are missing.
     */
    private static void logFacebookPurchase( Purchase purchase){
        // 商品 ID
        String productId = purchase.b().get(0);

        // 获取当前 ProductDetails
        l currentDetails = _productDetailsMap.get(productId);
        if (currentDetails == null || currentDetails.a() == null) {
            Log.w(TAG, "找不到对应的 ProductDetails，无法上报：" + productId);
            return;
        }

        // 计算价格（Google Play 的价格单位是微单位，需要除以 1,000,000）
        double price = currentDetails.a().b() / 1_000_000.0;

        // 获取货币代码
        String currency = currentDetails.a().c();

        // 构建 Facebook 上报的 Bundle 参数
        Bundle params = new Bundle();
        params.putString("fb_currency", currency);
        params.putString("fb_content_type", "product");
        // A JSON error only drops fb_content; the event is still logged with currency and content
        // type.
        try {
            JSONArray content = new JSONArray();
            JSONObject contentItem = new JSONObject();
            contentItem.put("id", productId);
            contentItem.put("quantity", 1);
            content.put(contentItem);
            params.putString("fb_content", content.toString());
        } catch (Exception e) {
            Log.w(TAG, "Facebook 上报内容参数构建异常：" + e.getMessage());
        }

        // 调用 Facebook 上报
        AppEventsLogger logger = AppEventsLogger.newLogger(appActivity);
        logger.logEvent("fb_mobile_purchase", price, params);

        Log.d(TAG, "Facebook 手动上报 Purchase：sku=" + productId + ", price=" + price + ", currency=" + currency);

    }

    /**
     * Sends callbackSuccess with a productId field holding sku; this is the only place
     * callbackSuccess is sent, so script learns of a finished purchase only from here.
     */
    private static void updateUserStateAfterConsumption( String sku ) {
        // 更新用户库存/状态
        Map<String, Object> maps = new HashMap<>();
        maps.put("productId", sku);
        Gson gson = new Gson();
        JsbBridge.sendToScript("callbackSuccess", gson.toJson(maps));
    }
}
