package com.jalrilix.storyview.Tasker;

import android.content.Context;
import android.os.AsyncTask;
import android.webkit.CookieManager;

import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.jalrilix.storyview.Utils.AppSettings;
import com.jalrilix.storyview.Utils.UserPrefs;

import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.client.CookieStore;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;
import cz.msebera.android.httpclient.impl.client.BasicCookieStore;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;
import cz.msebera.android.httpclient.util.EntityUtils;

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
        HttpClient httpclient = new DefaultHttpClient();
        HttpGet httpget = new HttpGet(url);
        try {
            json = EntityUtils.toString(httpclient.execute(httpget).getEntity());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String getJson(String url, HttpEntity nameValuePairs) {
        String json = "";
        HttpClient httpclient = new DefaultHttpClient();
        BasicHttpContext localContext = new BasicHttpContext();
        HttpPost httppost = new HttpPost(url);
        try {
            httppost.setEntity(nameValuePairs);
            json = EntityUtils.toString(httpclient.execute(httppost, localContext).getEntity());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String getJsonByHeader(String url, HttpEntity nameValuePairs) {
        String json = "";
        HttpClient httpclient = new DefaultHttpClient();
        BasicHttpContext localContext = new BasicHttpContext();
        HttpPost httppost = new HttpPost(url);
        httppost.addHeader("User-Agent", getUserAgent());
        httppost.addHeader("Content-type", "application/json");
        try {
            httppost.setEntity(nameValuePairs);
            json = EntityUtils.toString(httpclient.execute(httppost, localContext).getEntity());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String getResponceByJsonParam(String url, String param) {
        String json = "";
        HttpClient httpclient = new DefaultHttpClient();
        BasicHttpContext localContext = new BasicHttpContext();
        HttpPost httppost = new HttpPost(url);
        httppost.addHeader("Accept-Encoding", "gzip");
        httppost.addHeader("User-Agent", "Instagram 4.2.0 Android (10/3.4.0; 320; 480x320; samsung; GT-N7000; GT-N7000; smdkc210; en_US)");
        try {
            StringEntity entity = new StringEntity(param);
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));

            httppost.setEntity(entity);

            json = EntityUtils.toString(httpclient.execute(httppost, localContext).getEntity());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String getResponceByJsonParam(String url, HttpEntity nameValuePairs) {
        String json = "";
        HttpClient httpclient = new DefaultHttpClient();
        CookieStore localContext = new BasicCookieStore();
        HttpContext context = new BasicHttpContext();
        context.setAttribute("http.cookie-store", localContext);

        HttpPost httppost = new HttpPost(url);

        httppost.addHeader("User-Agent", getUserAgent());
        try {
            if (nameValuePairs != null) {
                httppost.setEntity(nameValuePairs);
            }
            json = EntityUtils.toString(httpclient.execute(httppost, context).getEntity());

            // Keep the received cookies and the csrf token for later requests
            List<Cookie> cookies = localContext.getCookies();

            if (!cookies.isEmpty()) {
                final StringBuilder sb = new StringBuilder();
                String token = "";
                for (final Cookie cookie : cookies) {
                    if (cookie.getName().contains("csrftoken")) {
                        token = cookie.getValue();
                        UserPrefs.setStringPrefs("sdfsdf", "" + AppSettings.getTimeInMillis(cookie.getExpiryDate().toString()));
                    }
                    sb.append(cookie.getName()).append("=");
                    sb.append(cookie.getValue()).append("; ");
                    sb.append("expiry=").append(cookie.getExpiryDate()).append("; ");
                    sb.append("domain=").append(cookie.getDomain()).append("; ");
                    sb.append("path=").append(cookie.getPath()).append(", ");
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

    public String getResponceByJsonParamFollow(String url, HttpEntity nameValuePairs) {
        String json = "";
        HttpClient httpclient = new DefaultHttpClient();
        BasicHttpContext localContext = new BasicHttpContext();

        HttpPost httppost = new HttpPost(url);
        httppost.addHeader("User-Agent", getUserAgent());
        CookieManager cookieManager = CookieManager.getInstance();

        try {
            if (nameValuePairs != null) {
                httppost.setEntity(nameValuePairs);
            }

            String cookies = "";
            for (Cookie cookie : AppSettings.getInstance().getCookies()) {
                cookies += cookie.getName() + "=" + cookie.getValue() + ";";
                cookieManager.setCookie("i.instagram.com", cookie.getName() + "=" + cookie.getValue() + "; domain=" + cookie.getDomain());
            }

            httppost.setHeader("Cookie", cookies);

            json = EntityUtils.toString(httpclient.execute(httppost, localContext).getEntity());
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
        String dpi = arrDpi[rm.nextInt(arrDpi.length)];
        String phoneModel = arrModel[rm.nextInt(arrModel.length)];
        String customUserAgent = "Instagram 4.2.0 Android (10/3.4.0; " + dpi + "; " + phoneModel + "; samsung; " + screenSize + "; " + screenSize + "; smdkc210; en_US)";
        return customUserAgent;
    }

    public String getResponseForOtherData(String url, HttpEntity nameValuePairs) {

        HttpClient httpclient = new DefaultHttpClient();
        BasicHttpContext localContext = new BasicHttpContext();
        String json = "";
        HttpPost httppost = new HttpPost(url);
        httppost.addHeader("User-Agent", getUserAgent());
        CookieManager cookieManager = CookieManager.getInstance();
        try {
            httppost.setEntity(nameValuePairs);

            String cookies = "";
            for (Cookie cookie : AppSettings.getInstance().getCookies()) {
                cookies += cookie.getName() + "=" + cookie.getValue() + ";";
                cookieManager.setCookie("i.instagram.com", cookie.getName() + "=" + cookie.getValue() + "; domain=" + cookie.getDomain());
            }

            httppost.setHeader("Cookie", cookies);

            json = EntityUtils.toString(httpclient.execute(httppost, localContext).getEntity());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String getPrivateDataByJson(String url) {

        HttpClient httpclient = new DefaultHttpClient();
        BasicHttpContext localContext = new BasicHttpContext();
        String json = "";
        HttpGet httpget = new HttpGet(url);
        httpget.addHeader("User-Agent", getUserAgent());
        CookieManager cookieManager = CookieManager.getInstance();
        try {
            String cookies = "";
            for (Cookie cookie : AppSettings.getInstance().getCookies()) {
                cookies += cookie.getName() + "=" + cookie.getValue() + ";";
                cookieManager.setCookie("i.instagram.com", cookie.getName() + "=" + cookie.getValue() + "; domain=" + cookie.getDomain());
            }

            httpget.setHeader("Cookie", cookies);

            json = EntityUtils.toString(httpclient.execute(httpget, localContext).getEntity());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String getStories(String url) {
        final String[] jsonResp = {""};
        SyncHttpClient ahc = new SyncHttpClient();
        ahc.addHeader("User-Agent", "Instagram 10.3.2 (iPhone7,2; iPhone OS 9_3_3; en_US; en-US; scale=2.00; 750x1334) AppleWebKit/420+");
        CookieManager cookieManager = CookieManager.getInstance();
        String cookies = "";
        for (Cookie cookie : AppSettings.getInstance().getCookies()) {
            cookies += cookie.getName() + "=" + cookie.getValue() + ";";
            cookieManager.setCookie("i.instagram.com", cookie.getName() + "=" + cookie.getValue() + "; domain=" + cookie.getDomain());
        }

        ahc.addHeader("Cookie", cookies);

        ahc.get(url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                jsonResp[0] = responseBody;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                jsonResp[0] = responseBody;
            }
        });

        return jsonResp[0];
    }
}
