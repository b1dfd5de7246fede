/*
 * Drives the comment sheet on the article detail screen. A logged-in reader posts a top-level
 * comment, then replies through a reply link taken from the server's own article page. The
 * server's comment list is then checked for both: the reply must carry the link's parentID and the
 * first comment parentID 0. A second test checks that taps on the comment bar or on a reply link
 * start the login screen when logged out. It also checks that a blank comment and a 141-character
 * comment are refused and change nothing on the server.
 */
package com.android.tyrb.comment.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;
import com.android.tyrb.home.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    private static final String COMMENTS = "http://api.news.example/api/getComments?rootID=1009&type=0";

    @Test
    public void writeACommentThenReplyFromThePagesLink() throws Exception {
        AppStart.login("13800000000", "123456");
        Activity detail = DetailSteps.openArticle("公交线网优化方案");
        detail.findViewById(R.id.linear_edit).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        EditText edit = sheet.findViewById(R.id.edit_comment);
        edit.setText("绿道夜里也很美");
        sheet.findViewById(R.id.comment_btn_right).performClick();
        // The sheet closing is taken as the sign that the submit has finished, so the toast is
        // read only after that.
        AppStart.runUntil(() -> !sheet.isShowing(), 20);
        assertEquals(detail.getString(R.string.commit_success), ShadowToast.getTextOfLatestToast());

        // The link is read from the served page rather than written in, so its parentID is one the
        // server actually has.
        String reply = DetailSteps.pageLink(1009, "replycomment://");
        DetailSteps.tapLink(detail, reply);
        assertTrue(sheet.isShowing());
        // The same sheet is reused for the reply, now hinted with the user being answered.
        assertEquals("回复 138****0000", edit.getHint().toString());
        edit.setText("同感，周末见");
        sheet.findViewById(R.id.comment_btn_right).performClick();
        AppStart.runUntil(() -> !sheet.isShowing(), 20);
        String list = DetailSteps.get(COMMENTS);
        // Keeps only the digits after parentID=. For example, a link ending parentID=7&replyUser=…
        // gives 7, which the reply's entry must carry. A link with no parentID would be returned
        // whole.
        String parent = reply.replaceAll(".*parentID=(\\d+).*", "$1");
        // [^}]* keeps content and parentID inside one JSON object, so another comment's parentID
        // can't satisfy the match. (?s) lets .* cross line breaks.
        assertTrue(list, list.matches("(?s).*\"content\":\"同感，周末见\"[^}]*\"parentID\":" + parent + ",.*"));
        assertTrue(list, list.matches("(?s).*\"content\":\"绿道夜里也很美\"[^}]*\"parentID\":0,.*"));
    }

    @Test
    public void emptyOrTooLongCommentsAreRefusedAndLoggedOutUsersAreSentToLogin() throws Exception {
        Activity detail = DetailSteps.openArticle("公交线网优化方案");
        detail.findViewById(R.id.linear_edit).performClick();
        // getNextStartedActivity also removes the intent it returns, so the next check sees only
        // what the reply link started.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        DetailSteps.tapLink(detail, "replycomment://siteID=1&articleID=1009&parentID=1&replyUser=138****0000");
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        AppStart.login("13800000000", "123456");
        // Snapshot of the server's list, compared at the end to show that neither refused text was
        // posted.
        String before = DetailSteps.get(COMMENTS);
        detail.findViewById(R.id.linear_edit).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.edit_comment)).setText("   ");
        sheet.findViewById(R.id.comment_btn_right).performClick();
        // Whitespace-only text is refused at once; the toast is asserted without idling.
        assertEquals(detail.getString(R.string.comment_not_null), ShadowToast.getTextOfLatestToast());
        ((EditText) sheet.findViewById(R.id.edit_comment)).setText(new String(new char[141]).replace('\0', '长'));
        sheet.findViewById(R.id.comment_btn_right).performClick();
        // Runs posted work first, so a toast or request triggered by the click has happened before
        // the checks.
        AppStart.idle();
        assertEquals(detail.getString(R.string.comment_not_total140), ShadowToast.getTextOfLatestToast());
        // The sheet stays open after the refusal, with the text still editable.
        assertTrue(sheet.isShowing());
        assertEquals(before, DetailSteps.get(COMMENTS));
        assertFalse(before.contains("长长长"));
    }
}
