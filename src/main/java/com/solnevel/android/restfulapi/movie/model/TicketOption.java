/*
 * Wraps one ticket type, which holds a title, a description and a list of Param entries, each with
 * its own title, description, cap, key and quantity. Every isValid here accepts any data.
 */
package com.solnevel.android.restfulapi.movie.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class TicketOption extends DataModel {

    private static final long serialVersionUID = -8960548318045260879L;

    private TicketType ticketType;

    @Override
    public boolean isValid() {
        return true;
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class TicketType extends DataModel {

        private static final long serialVersionUID = 8153145609025307879L;

        private String title;

        private String desc;

        private List<Param> params;

        @Override
        public boolean isValid() {
            return true;
        }

        /**
         * Replaces the Lombok getter and returns params through unmodifiableList rather than the
         * field itself.
         */
        public List<Param> getParams() {
            return unmodifiableList(params);
        }
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Param extends DataModel {

        private static final long serialVersionUID = 2182700595502497894L;

        private String title;

        private String desc;

        private int maxNum;

        private String paramKey;

        /**
         * Jackson skips quantity when reading or writing JSON, so it only holds values set in
         * code.
         */
        @JsonIgnore
        private int quantity;

        // A max of zero means no limit
        public int getMaxNum() {
            // For example, a maxNum of 0 yields Integer.MAX_VALUE while 4 yields 4. Negative
            // values are returned unchanged.
            return maxNum == 0 ? Integer.MAX_VALUE : maxNum;
        }

        @Override
        public boolean isValid() {
            return true;
        }
    }
}
