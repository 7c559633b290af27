package com.jalrilix.storyview.Tasker;

import android.content.Context;
import android.os.AsyncTask;
import android.webkit.CookieManager;

import com.b.a.a.n;
import com.b.a.a.o;
import com.jalrilix.storyview.Utils.AppSettings;
import com.jalrilix.storyview.Utils.UserPrefs;

import cz.msebera.android.httpclient.client.c.f;
import cz.msebera.android.httpclient.client.c.h;
import cz.msebera.android.httpclient.e_2;
import cz.msebera.android.httpclient.entity.g;
import cz.msebera.android.httpclient.f.b;
import cz.msebera.android.httpclient.impl.b.e;
import cz.msebera.android.httpclient.impl.b.k;

import java.io.IOException;
import java.util.List;
import java.util.Random;

public abstract class MainTasks extends AsyncTask<String, Integer, Object> {

    protected CompleteListener mCompleteListener;
    protected Context mContext;

    public MainTasks(CompleteListener mcaller, Context mContext) {
        this.mCompleteListener = mcaller;
        this.mContext = mContext;
    }

    public String getJsonByHeader(String url) {
        String json = "";
        cz.msebera.android.httpclient.client.j httpclient = new k();
        f httppost = new f(url);
        try {
            json = cz.msebera.android.httpclient.j.f.c(httpclient.a(httppost).b());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String getJson(String url, cz.msebera.android.httpclient.k nameValuePairs) {
        String json = "";
        cz.msebera.android.httpclient.client.j httpclient = new k();
        cz.msebera.android.httpclient.i.a localContext = new cz.msebera.android.httpclient.i.a();
        h httppost = new h(url);
        try {
            httppost.a(nameValuePairs);
            json = cz.msebera.android.httpclient.j.f.c(httpclient.a(httppost, localContext).b());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String getJsonByHeader(String url, cz.msebera.android.httpclient.k nameValuePairs) {
        String json = "";
        cz.msebera.android.httpclient.client.j httpclient = new k();
        cz.msebera.android.httpclient.i.a localContext = new cz.msebera.android.httpclient.i.a();
        h httppost = new h(url);
        httppost.b("User-Agent", getUserAgent());
        httppost.b("Content-type", "application/json");
        try {
            httppost.a(nameValuePairs);
            json = cz.msebera.android.httpclient.j.f.c(httpclient.a(httppost, localContext).b());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String getResponceByJsonParam(String url, String param) {
        String json = "";
        cz.msebera.android.httpclient.client.j httpclient = new k();
        cz.msebera.android.httpclient.i.a localContext = new cz.msebera.android.httpclient.i.a();
        h httppost = new h(url);
        httppost.b("Accept-Encoding", "gzip");
        httppost.b("User-Agent", "Instagram 4.2.0 Android (10/3.4.0; 320; 480x320; samsung; GT-N7000; GT-N7000; smdkc210; en_US)");
        try {
            g entity = new g(param);
            entity.a(new b("Content-Type", "application/json"));

            httppost.a(entity);

            json = cz.msebera.android.httpclient.j.f.c(httpclient.a(httppost, localContext).b());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String getResponceByJsonParam(String url, cz.msebera.android.httpclient.k nameValuePairs) {
        String json = "";
        cz.msebera.android.httpclient.client.j httpclient = new k();
        cz.msebera.android.httpclient.client.h localContext = new e();
        cz.msebera.android.httpclient.i.e context = new cz.msebera.android.httpclient.i.a();
        context.a("http.cookie-store", localContext);

        h httppost = new h(url);

        httppost.b("User-Agent", getUserAgent());
        try {
            if (nameValuePairs != null) {
                httppost.a(nameValuePairs);
            }
            json = cz.msebera.android.httpclient.j.f.c(httpclient.a(httppost, context).b());

            // Keep the received cookies and the csrf token for later requests
            List<cz.msebera.android.httpclient.c.b> cookies = localContext.a();

            if (!cookies.isEmpty()) {
                final StringBuilder sb = new StringBuilder();
                String token = "";
                for (final cz.msebera.android.httpclient.c.b cookie : cookies) {
                    if (cookie.a().contains("csrftoken")) {
                        token = cookie.b();
                        cookie.c();
                        UserPrefs.setStringPrefs("sdfsdf", "" + AppSettings.getTimeInMillis(cookie.c().toString()));
                    }
                    sb.append(cookie.a()).append("=");
                    sb.append(cookie.b()).append("; ");
                    sb.append("expiry=").append(cookie.c()).append("; ");
                    sb.append("domain=").append(cookie.d()).append("; ");
                    sb.append("path=").append(cookie.e()).append(", ");
                }
                UserPrefs.setStringPrefs("sdfsdfsdfsdgsdhdfh", sb.toString());
                AppSettings.getInstance().setCookies(cookies);
                AppSettings.getInstance().setCookie(token);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String getResponceByJsonParamFollow(String url, cz.msebera.android.httpclient.k nameValuePairs) {
        String json = "";
        cz.msebera.android.httpclient.client.j httpclient = new k();
        cz.msebera.android.httpclient.i.a localContext = new cz.msebera.android.httpclient.i.a();

        h httppost = new h(url);
        httppost.b("User-Agent", getUserAgent());
        CookieManager cookieManager = CookieManager.getInstance();

        try {
            if (nameValuePairs != null) {
                httppost.a(nameValuePairs);
            }

            String cookies = "";
            for (cz.msebera.android.httpclient.c.b cookie : AppSettings.getInstance().getCookies()) {
                cookies += cookie.a() + "=" + cookie.b() + ";";
                cookieManager.setCookie("i.instagram.com", cookie.a() + "=" + cookie.b() + "; domain=" + cookie.d());
            }

            httppost.a("Cookie", cookies);

            json = cz.msebera.android.httpclient.j.f.c(httpclient.a(httppost, localContext).b());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    private String getUserAgent() {
        String[] arrModel = {"GT-N7000", "SM-N9000", "GT-I9220", "GT-I9100"};

        String[] arrScreenSize = {"720x1280", "320x480", "480x800", "1024x768"};

        String[] arrDpi = {"120", "160", "320", "240"};
        Random rm = new Random();
        String screenSize = arrScreenSize[rm.nextInt(arrScreenSize.length)];
        String Dpi1 = arrDpi[rm.nextInt(arrDpi.length)];
        String phoneModel1 = arrModel[rm.nextInt(arrModel.length)];
        String customUserAgent = "Instagram 4.2.0 Android (10/3.4.0; " + Dpi1 + "; " + phoneModel1 + "; samsung; " + screenSize + "; " + screenSize + "; smdkc210; en_US)";
        return customUserAgent;
    }

    public String getResponseForOtherData(String url, cz.msebera.android.httpclient.k nameValuePairs) {

        cz.msebera.android.httpclient.client.j httpclient = new k();
        cz.msebera.android.httpclient.i.a localContext = new cz.msebera.android.httpclient.i.a();
        String json = "";
        h httppost = new h(url);
        httppost.b("User-Agent", getUserAgent());
        CookieManager cookieManager = CookieManager.getInstance();
        try {
            httppost.a(nameValuePairs);

            String cookies = "";
            for (cz.msebera.android.httpclient.c.b cookie : AppSettings.getInstance().getCookies()) {
                cookies += cookie.a() + "=" + cookie.b() + ";";
                cookieManager.setCookie("i.instagram.com", cookie.a() + "=" + cookie.b() + "; domain=" + cookie.d());
            }

            httppost.a("Cookie", cookies);

            json = cz.msebera.android.httpclient.j.f.c(httpclient.a(httppost, localContext).b());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String getPrivateDataByJson(String url) {

        cz.msebera.android.httpclient.client.j httpclient = new k();
        cz.msebera.android.httpclient.i.a localContext = new cz.msebera.android.httpclient.i.a();
        String json = "";
        f httppost = new f(url);
        httppost.b("User-Agent", getUserAgent());
        CookieManager cookieManager = CookieManager.getInstance();
        try {
            String cookies = "";
            for (cz.msebera.android.httpclient.c.b cookie : AppSettings.getInstance().getCookies()) {
                cookies += cookie.a() + "=" + cookie.b() + ";";
                cookieManager.setCookie("i.instagram.com", cookie.a() + "=" + cookie.b() + "; domain=" + cookie.d());
            }

            httppost.a("Cookie", cookies);

            json = cz.msebera.android.httpclient.j.f.c(httpclient.a(httppost, localContext).b());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String getStories(String url) {
        final String[] jsonResp = {""};
        n ahc = new n();
        ahc.a("User-Agent", "Instagram 10.3.2 (iPhone7,2; iPhone OS 9_3_3; en_US; en-US; scale=2.00; 750x1334) AppleWebKit/420+");
        CookieManager cookieManager = CookieManager.getInstance();
        String cookies = "";
        for (cz.msebera.android.httpclient.c.b cookie : AppSettings.getInstance().getCookies()) {
            cookies += cookie.a() + "=" + cookie.b() + ";";
            cookieManager.setCookie("i.instagram.com", cookie.a() + "=" + cookie.b() + "; domain=" + cookie.d());
        }

        ahc.a("Cookie", cookies);

        ahc.a(url, new o() {
            @Override
            public void onFailure(int statusCode, e_2[] headers, String responseBody, Throwable error) {
                jsonResp[0] = responseBody;
            }

            @Override
            public void onSuccess(int statusCode, e_2[] headers, String responseBody) {
                jsonResp[0] = responseBody;
            }
        });

        return jsonResp[0];
    }
}
