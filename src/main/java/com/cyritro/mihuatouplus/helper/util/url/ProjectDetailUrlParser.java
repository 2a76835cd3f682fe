/*
 * Routes links with target_vc=project and a non-empty target_param_0 to the project detail screen,
 * using that parameter as the project id. parse ignores any other link.
 */
package com.cyritro.mihuatouplus.helper.util.url;

import android.content.Context;
import android.net.Uri;

import com.cyritro.mihuatouplus.helper.util.StringUtil;
import com.cyritro.mihuatouplus.router.Router;

/**
 * 项目详情页面处理器 ?target_vc=project&amp;target_param_0=[项目ID]
 */

public class ProjectDetailUrlParser extends AbstractUrlParser {

    public ProjectDetailUrlParser(Context context) {
        super(context);
    }

    @Override
    public boolean match(Uri uri) {
        String targetVC = getTargetVC(uri);
        String param0 = getTargetParam(uri, 0);
        return StringUtil.eq("project", targetVC) && !StringUtil.isEmpty(param0);
    }

    @Override
    public void parse(Uri uri) {

        if (match(uri)) {

            // The id is read again here, because match keeps nothing between calls.
            String projectId = getTargetParam(uri, 0);
            Router.goToProjectDetailActivity(context, projectId);

        }

    }

}
