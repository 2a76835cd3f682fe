/*
 * Decides whether a URL inside the app's domain should open a native screen instead of a web page.
 * intercept first fills {@name} and {?name} placeholders from the logged-in member, then hands the
 * URI to the first UrlParser that matches. A required placeholder with no member sends the user to
 * login instead. The parser list factories fix the order in which parsers are tried.
 */
package com.cyritro.mihuatouplus.helper.util;

import android.content.Context;
import android.net.Uri;

import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.helper.util.url.CouponCenterUrlParser;
import com.cyritro.mihuatouplus.helper.util.url.HairdresserDetailUrlParser;
import com.cyritro.mihuatouplus.helper.util.url.HairdresserListUrlParser;
import com.cyritro.mihuatouplus.helper.util.url.OfflineOrderPayUrlParser;
import com.cyritro.mihuatouplus.helper.util.url.OrderPayUrlParser;
import com.cyritro.mihuatouplus.helper.util.url.ProjectDetailUrlParser;
import com.cyritro.mihuatouplus.helper.util.url.ProjectListUrlParser;
import com.cyritro.mihuatouplus.helper.util.url.StoreDetailUrlParser;
import com.cyritro.mihuatouplus.helper.util.url.StoreListUrlParser;
import com.cyritro.mihuatouplus.helper.util.url.UrlParser;
import com.cyritro.mihuatouplus.helper.util.url.VipCardUrlParser;
import com.cyritro.mihuatouplus.router.Router;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class URLHelper {
    public static boolean canBrowse(String url) {
        // "#" counts as an empty link.
        return null != url && !"".equals(url) && !"#".equals(url);
    }

    public static boolean isUrl(String url) {
        try {
            // Constructing java.net.URL throws for a missing or unknown protocol; the object
            // itself is discarded.
            new URL(url);
        } catch (MalformedURLException e) {
            return false;
        }
        return true;
    }

    public static boolean isInDomain(Uri uri) {
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        // The host must equal the quoted domain or end with a dot followed by it:
        // "m.salon.example" matches, "xsalon.example" does not.
        Pattern pattern = Pattern.compile(String.format(Locale.CHINA, "(.*\\.)*%s$", Pattern.quote("salon.example")));
        Matcher matcher = pattern.matcher(host);

        return matcher.matches();
    }


    public static boolean intercept (Context context, String url, List<UrlParser> urlParsers) {
        Uri uri = Uri.parse(url);
        if (!isInDomain(uri)) {
            // Out-of-domain URLs are never intercepted and skip placeholder resolution.
            return false;
        }

        boolean intercept = false;

        try {
            if (hasDynamicParam(url)) {
                DynamicUrl dynamicUrl = compileDynamicParam(url);

                // 获取到了编译后的 Url
                url = dynamicUrl.compile(new MemberParamResolver(context));
                uri = Uri.parse(url);
            }

            // Only the first matching parser runs, so the list order decides which screen opens.
            for (UrlParser parser : urlParsers) {
                if (parser.match(uri)) {
                    intercept = true;
                    parser.parse(uri);
                    break;
                }
            }
        } catch (MemberNotFoundException e) {
            // Url 中有必填的动态参数，但是成员未登录
            //  当成中断来处理
            intercept = true;
            // This path is also reported as intercepted, so a true result can mean either a parsed
            // URI or a redirect to login.
            Router.goToChooseLoginActivity(context);
        }

        return intercept;
    }

    private static DynamicUrl compileDynamicParam(String url) {
        Pattern pattern = genDynamicParamRegex();
        Matcher matcher = pattern.matcher(url);

        List<String> fragmentList = new ArrayList<>();
        int from = 0;

        while (matcher.find()) {
            int start = matcher.start();

            fragmentList.add(url.substring(from, start));
            fragmentList.add(matcher.group(0));
            from = matcher.end();
        }

        if (from < url.length()){
            fragmentList.add(url.substring(from, url.length()));
        }

        return new DynamicUrl(fragmentList, pattern);
    }

    private static boolean hasDynamicParam(String url) {
        Pattern pattern = genDynamicParamRegex();
        Matcher matcher = pattern.matcher(url);

        return matcher.find();
    }

    private static Pattern genDynamicParamRegex() {
        // Matches "{", then a marker of "@" for required or "?" for optional, then an alphanumeric
        // name, then "}"; group 1 is the marker and group 2 is the name.
        return Pattern.compile("\\{([@\\?])([a-zA-Z0-9]+)\\}");
    }

    private static class DynamicUrl {

        private List<String> fragmentList;
        private Pattern pattern;

        public DynamicUrl(List<String> fragmentList, Pattern pattern) {
            // The list is copied, so compile's in-place replacements do not touch the caller's
            // list.
            this.fragmentList = new ArrayList<>();
            this.fragmentList.addAll(fragmentList);
            this.pattern = pattern;
        }

        public String compile(DynamicParamResolver resolver) throws MemberNotFoundException {

            for (int i = 0; i < fragmentList.size(); i++) {
                String fragment = fragmentList.get(i);
                Matcher matcher = pattern.matcher(fragment);

                // Only fragments that are a whole placeholder are replaced; literal fragments pass
                // through as they are.
                if (matcher.matches()) {
                    boolean required = false;
                    if ("@".equals(matcher.group(1))) {
                        required = true;
                    }

                    String value = resolver.onParam(matcher.group(2));
                    // A required placeholder with a null value aborts the whole compile.
                    if (required && value == null) {
                        throw new MemberNotFoundException();
                    }
                    fragmentList.set(i, value);
                }
            }

            return StringUtil.join(fragmentList, "");
        }
    }

    private interface DynamicParamResolver {
        String onParam(String paramName);
    }


    public static class MemberParamResolver implements DynamicParamResolver {

        private Context context;

        public MemberParamResolver(Context context) {
            this.context = context;
        }

        @Override
        public String onParam(String paramName) {
            Member member = Member.getInstance(context);

            // Names other than token and memberId resolve to an empty string, so they never
            // trigger the required-value exception and simply drop out of the URL.
            if ("token".equals(paramName)) {
                return member.getToken();
            } else if ("memberId".equals(paramName)) {
                return member.getId();
            } else {
                return "";
            }
        }
    }


    public static List<UrlParser> genNativeActivityParserList(Context context) {
        // Returns a fixed-size list whose order is the order in which intercept tries the parsers.
        return Arrays.asList(
                new StoreDetailUrlParser(context),
                new StoreListUrlParser(context),

                new HairdresserDetailUrlParser(context),
                new HairdresserListUrlParser(context),

                new ProjectDetailUrlParser(context),
                new ProjectListUrlParser(context),

                // 领取优惠券
                new CouponCenterUrlParser(context),

                new OrderPayUrlParser(context)
        );
    }


    public static List<UrlParser> genScanableActivityParserList(Context context) {
        // The offline order pay and VIP card parsers go first, ahead of every native parser.
        List<UrlParser> urlParsers = new ArrayList<>(8);

        // 二维码功能
        urlParsers.add(new OfflineOrderPayUrlParser(context));
        urlParsers.add(new VipCardUrlParser(context));
        urlParsers.addAll(genNativeActivityParserList(context));

        return urlParsers;
    }


}
