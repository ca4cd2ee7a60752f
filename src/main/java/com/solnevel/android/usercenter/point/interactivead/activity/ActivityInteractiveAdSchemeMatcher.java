/*
 * Reads the incoming link and acts only when its path is "/luckydraw" and its id parameter holds
 * exactly two comma-separated integers; it then launches ActivityLuckyDraw with those ids, using
 * points mode when type is "points".
 */
package com.solnevel.android.usercenter.point.interactivead.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solnevel.android.base.view.NoAdActivity;

import java.util.ArrayList;

/**
 * Opens the lucky draw screen for a "/luckydraw" link, then closes itself.
 */
public class ActivityInteractiveAdSchemeMatcher extends NoAdActivity {
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Uri uri = getIntent().getData();

    try {
      if (uri != null) {
        if (TextUtils.equals(uri.getPath(), "/luckydraw")) {
          String activityIds = uri.getQueryParameter("id");
          String type = uri.getQueryParameter("type");
          // A missing id parameter gives null here, and split then throws; that exception and any
          // parseInt failure are swallowed below, so nothing opens.
          String[] split = activityIds.split(",");
          if (split.length == 2) {
            ArrayList<Integer> ids = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
              ids.add(Integer.parseInt(split[i].trim()));
            }

            boolean isLoginMode = "points".equals(type);
            ActivityLuckyDraw.start(this, ids, isLoginMode);
          }
        }
      }
    } catch (Exception ignore) {
    } finally {
      // Runs on every path, including caught exceptions, so this screen always closes.
      finish();
    }
  }
}
