/*
 * Groups an invite download tally, a share image string and a list of recommended products; the
 * nested DownloadSummaryBean holds the download count and points.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class InviteSummary extends DataModel {
    private static final long serialVersionUID = -6937409399663419050L;

    private DownloadSummaryBean downloadSummary;
    private String shareImage;
    /**
     * Elements are typed as Object, so callers must cast or inspect each entry themselves.
     */
    private List<Object> recommendProducts;

    @Override
    public boolean isValid() {
        return true;
    }

    @Getter
    @EqualsAndHashCode(callSuper = false)
    @ToString
    @NoArgsConstructor
    @AllArgsConstructor
    public static class DownloadSummaryBean extends DataModel {
        private static final long serialVersionUID = 570925958935682820L;
        private int count;
        private int points;

        @Override
        public boolean isValid() {
            // Accepts every instance, just as the outer class does.
            return true;
        }
    }
}
