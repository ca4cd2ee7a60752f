/*
 * Describes a message to send: receiver and sender ids, a type, zh and en content blocks and a
 * notification flag, all of them nullable.
 */
package com.solnevel.android.restfulapi.conversation.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class MessagePost extends DataModel {
    private static final long serialVersionUID = -2110748082054845117L;

    private Integer receiverId;
    private Integer senderId;
    private Integer type;
    private MessageContent zh;
    private MessageContent en;
    private Boolean sendNotification;

    /**
     * Performs no checks, so a post with no receiver and no content still counts as valid.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
