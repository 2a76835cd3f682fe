/*
 * Routes links with target_vc=project_list to the project list screen for the style id in
 * target_param_0. Unlike the hairdresser and store list parsers, this one needs that parameter to
 * be non-empty.
 */
package com.cyritro.mihuatouplus.helper.util.url;

import android.content.Context;
import android.net.Uri;

import com.cyritro.mihuatouplus.helper.util.StringUtil;
import com.cyritro.mihuatouplus.router.Router;

/**
 * 项目列表页驳接处理器 ?target_vc=project_list&amp;target_param_0=[风格ID]
 */

public class ProjectListUrlParser extends AbstractUrlParser {

    public ProjectListUrlParser(Context context) {
        super(context);
    }

    @Override
    public boolean match(Uri uri) {
        String targetVC = getTargetVC(uri);
        String param0 = getTargetParam(uri, 0);
        return StringUtil.eq("project_list", targetVC) && !StringUtil.isEmpty(param0);
    }

    @Override
    public void parse(Uri uri) {

        if (match(uri)) {

            String styleId = getTargetParam(uri, 0);
            Router.goToProjectListActivity(context, styleId);

        }

    }
}
