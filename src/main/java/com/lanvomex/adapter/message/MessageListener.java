/*
 * Callbacks a message list screen supplies: removing a row, filtering by an author's onlyid, and
 * two comment entry points, one also taking a CommentSimplePage.
 */
package com.lanvomex.adapter.message;

import com.selnomex.model.message.MessageListInfo;
import com.selnomex.widgets.CommentSimplePage;

public interface MessageListener {
	void removeItem(int position);

	/**
	 * 只看他的
	 * 
	 * @param onlyid
	 */
	void justSeeIt(String onlyid);

	/**
	 * 评论
	 * 
	 * @param messageListInfo
	 */
	void comment(MessageListInfo messageListInfo);

	void comment(MessageListInfo messageListInfo, CommentSimplePage commentSimplePage);
}
