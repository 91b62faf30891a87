/*
 * Calls the app's ApiService, built by the project's HTTP client, against an app server started in
 * setUp. The tests cover code, password and WeChat login, code checks, course filtering and
 * paging, protocol, share, QR and play-token replies. Each test starts logged out. loginByCode
 * sends a code, reads it back from the server, logs in and saves the user through UserManager,
 * after which calls such as userInfo and getPlayToken succeed. Each test draws its own numbers
 * from phone(n).
 */
package com.nj.baijiayun.module_public.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nj.baijiayun.lib_http.manager.HttpManager;
import com.nj.baijiayun.module_common.base.BaseObserver;
import com.nj.baijiayun.module_common.base.HttpResult;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;
import com.nj.baijiayun.module_public.bean.response.CourseListRes;
import com.nj.baijiayun.module_public.bean.response.LoginRes;
import com.nj.baijiayun.module_public.bean.response.UserInfoRes;
import com.nj.baijiayun.module_public.config.UrlConfig;
import com.nj.baijiayun.module_public.helper.UserManager;
import com.nj.baijiayun.module_public.login.LoginPresenter;
import com.nj.baijiayun.module_public.login.LoginPresenter_MembersInjector;
import com.nj.baijiayun.module_public.mvp.contract.LoginByPwdView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.app.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {
    /**
     * Built in setUp only after the base URL is set, so it talks to that server.
     */
    ApiService api;

    /** Collects where the project's observer base sends a reply. */
    static class Probe<T extends HttpResult> extends BaseObserver<T> {
        /**
         * Records "success" or "error:" plus the message, in call order.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess(T t) {
            calls.add("success");
        }

        @Override
        public void onError(Exception e) {
            calls.add("error:" + e.getMessage());
        }
    }

    @Before
    public void setUp() {
        // The base URL must be set before the service is obtained below.
        UrlConfig.setBaseUrl(AppServer.start());
        UserManager.getInstance().clearUserInfo();
        api = HttpManager.getInstance().getHttpClient().getService(ApiService.class);
    }

    static String phone(int n) {
        // "139" plus the number padded to eight digits, e.g. phone(2) gives "13900000002".
        return String.format("139%08d", n);
    }

    LoginRes loginByCode(String phone) {
        // blockingFirst waits for each reply. The code the server sent is read back through
        // AppServer.sentCode.
        api.sendCode(phone, "login").blockingFirst();
        LoginRes res = api.loginByCode(phone, AppServer.sentCode(phone, "login"), 2).blockingFirst();
        // Saving the reply's user is what makes isLogin true for later calls.
        UserManager.getInstance().saveUserInfo(res.getData());
        return res;
    }

    @Test
    public void refusedLoginComesBackOnTheErrorPath() throws InterruptedException {
        LoginPresenter presenter = new LoginPresenter();
        // The presenter is made by hand, so its ApiService is injected the way the generated
        // injector does it.
        LoginPresenter_MembersInjector.injectApiService(presenter, api);
        List<String> seen = new ArrayList<>();
        presenter.attachView(new LoginByPwdView() {
            public String getPhone() {
                return phone(1);
            }

            public String getPwd() {
                return "wrong-password";
            }

            public void showLoadV() {
                seen.add("load");
            }

            public void closeLoadV() {
                seen.add("close");
            }

            public void showToastMsg(String msg) {
                seen.add(msg);
            }
        });
        presenter.login();
        // Polls for up to 250 × 20 ms = 5 s, idling the main looper so callbacks posted there run.
        // It stops once three entries are seen.
        for (int i = 0; i < 250 && seen.size() < 3; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // The loader is shown and closed before the server's message reaches the toast.
        assertEquals("[load, close, 手机号或密码错误]", seen.toString());
    }

    @Test
    public void codeLoginMakesAUserWhoseTokenIsSent() {
        String phone = phone(2);
        LoginRes res = loginByCode(phone);
        assertTrue(res.isSuccess());
        assertTrue(UserManager.getInstance().getUserInfo().isNewUser());
        assertTrue(UserManager.getInstance().isLogin());
        // userInfo succeeds only because the saved login is sent with it.
        assertEquals(phone, api.userInfo().blockingFirst().getData().getMobile());
        // a second code login is the same user, no longer new once a password is set
        assertTrue(api.setPassword(phone, "secret1", AppServer.sentCode(phone, "login")).blockingFirst().isSuccess());
        assertFalse(loginByCode(phone).getData().isNewUser());
        // The second login keeps the first login's user id.
        assertEquals(res.getData().getId(), UserManager.getInstance().getUserInfo().getId());
    }

    @Test
    public void codesAndPasswordsAreChecked() {
        String phone = phone(3);
        api.sendCode(phone, "login").blockingFirst();
        // Picks a code sure to differ from the one sent: "111111" if the sent code is "000000",
        // otherwise "000000".
        assertEquals("验证码错误", api.loginByCode(phone, "000000".equals(AppServer.sentCode(phone, "login")) ? "111111" : "000000", 2).blockingFirst().getMsg());
        assertFalse(api.sendCode("12345", "login").blockingFirst().isSuccess());
        // A getPassword code is refused for a number that never logged in.
        assertEquals("该手机号未注册", api.sendCode(phone(4), "getPassword").blockingFirst().getMsg());
        loginByCode(phone);
        // forgotten password: a getPassword code resets it, and the old one stops working
        api.sendCode(phone, "getPassword").blockingFirst();
        assertTrue(api.setPassword(phone, "first-pwd", AppServer.sentCode(phone, "getPassword")).blockingFirst().isSuccess());
        assertTrue(api.loginByPwd(phone, "first-pwd", 1).blockingFirst().isSuccess());
        // The same getPassword code sets a second password, after which the first one no longer
        // logs in.
        assertTrue(api.setPassword(phone, "second-pwd", AppServer.sentCode(phone, "getPassword")).blockingFirst().isSuccess());
        assertFalse(api.loginByPwd(phone, "first-pwd", 1).blockingFirst().isSuccess());
        // A password of "short" is refused.
        assertFalse(api.setPassword(phone, "short", AppServer.sentCode(phone, "getPassword")).blockingFirst().isSuccess());
    }

    @Test
    public void wechatLoginAsksToBindAPhoneFirst() {
        String phone = phone(5);
        // An unknown open id gets status 201, which is not counted as success.
        LoginRes first = api.wechatLogin("open-5", 3).blockingFirst();
        assertEquals(201, first.getStatus());
        assertFalse(first.isSuccess());
        api.sendCode(phone, "loginOauth").blockingFirst();
        // The bind is refused when the code is wrong.
        assertFalse(api.bindPhone(phone, "x", "open-5", 3, "123456").blockingFirst().isSuccess());
        LoginRes bound = api.bindPhone(phone, AppServer.sentCode(phone, "loginOauth"), "open-5", 3, "123456").blockingFirst();
        assertTrue(bound.isSuccess());
        LoginRes again = api.wechatLogin("open-5", 3).blockingFirst();
        // After binding, the same open id logs in as the bound user.
        assertEquals(bound.getData().getId(), again.getData().getId());
        // The password given at binding works for password login.
        assertTrue(api.loginByPwd(phone, "123456", 1).blockingFirst().isSuccess());
    }

    @Test
    public void withoutLoginTheServerAsksToLogInAgain() {
        // The reply itself flags the need to log in. The probe then shows the observer base
        // routing it to onError with the server's message.
        assertTrue(api.userInfo().blockingFirst().isNeedLogin());
        Probe<UserInfoRes> probe = new Probe<>();
        api.userInfo().blockingSubscribe(probe);
        assertEquals("[error:请先登录]", probe.calls.toString());
    }

    @Test
    public void coursesAreFilteredAndPaged() {
        // Four courses in all; the "英语" filter returns three, with id 4 first and id 2 last.
        CourseListRes all = api.getCourses(0, 0, "", 0, null, 0, 1).blockingFirst();
        assertEquals(4, all.getData().getList().size());
        List<PublicCourseBean> english = api.getCourses(0, 10, "英语", 0, null, 1, 1).blockingFirst().getData().getList();
        assertEquals(3, english.size());
        assertEquals(4, english.get(0).getId());
        assertEquals(2, english.get(2).getId());
        assertEquals(1, api.getCourses(2, 10, "", 1, null, 0, 1).blockingFirst().getData().getList().size());
        assertEquals(2, api.getCourses(0, 10, "", 0, "1", 0, 1).blockingFirst().getData().getList().size());
        // Three per page leaves one course, id 4, on page 2.
        List<PublicCourseBean> page2 = api.getCourses(0, 3, "", 0, null, 0, 2).blockingFirst().getData().getList();
        assertEquals(1, page2.size());
        assertEquals(4, page2.get(0).getId());
    }

    @Test
    public void protocolShareAndQrCodeComeFromTheServer() throws Exception {
        assertTrue(api.getProtocol("user_register_contract").blockingFirst().getData().contains("注册"));
        assertFalse(api.getProtocol("nothing").blockingFirst().isSuccess());
        assertEquals(3, api.getShareTemplates().blockingFirst().getData().size());
        String url = UrlConfig.getBaseUrl() + "h5/course/2";
        // The image comes back as Base64 PNG. Its pixels go to ZXing, whose decoded text must
        // equal the URL that was sent.
        byte[] png = Base64.getDecoder().decode(api.getQrCode(url).blockingFirst().getData().getImg());
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(png));
        int[] pixels = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        RGBLuminanceSource source = new RGBLuminanceSource(img.getWidth(), img.getHeight(), pixels);
        assertEquals(url, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }

    @Test
    public void playTokenNeedsLoginAndABoughtCourse() {
        // Without login the server asks for it; after login, lesson 101 is served, and lesson 201
        // needs the course bought.
        assertTrue(api.getPlayToken("", "101").blockingFirst().isNeedLogin());
        loginByCode(phone(6));
        assertEquals("函数入门", api.getPlayToken("", "101").blockingFirst().getData().getTitle());
        assertEquals("请先购买该课程", api.getPlayToken("", "201").blockingFirst().getMsg());
    }

    @Test
    public void appConfigAnswers() {
        assertTrue(api.appConfig().blockingFirst().isSuccess());
    }
}
