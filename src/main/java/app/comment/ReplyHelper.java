/*
 * Handles errors from committing a reply. When the server returns a CmsException, its info is
 * parsed as a list of sensitive words and shown in a dialog. If that parse or the dialog fails,
 * the error message is toasted instead. Separately, the class checks whether a file list already
 * holds a given local path or URL.
 */
package app.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.cloud.entities.ReplySensitiveInfo;
import com.drabetro.ctmediacloud.base.CmsException;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.vivo.push.R;

import java.util.List;

public class ReplyHelper {

    /**
     * Throws on null or empty words; handleCommitError relies on this to fall back to a toast.
     */
    public static void showSensitiveWordsDialog(Context context, String sensitiveWords) throws Exception {
        if (TextUtils.isEmpty(sensitiveWords)) {
            throw new Exception();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
        String notice = String.format(context.getResources().getString(com.cj.yun.yunyang.R.string.commit_reply_success_but_sensitive_words_notice), sensitiveWords);
        builder.setMessage(notice);
        builder.setPositiveButton(context.getResources().getString(com.cj.yun.yunyang.R.string.i_know), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Quotes each word and joins them with "、". The first entry is always kept, even if empty,
     * while later empty ones are skipped. For example, ["a","","b"] gives "a"、"b" with each word
     * in quotes. Returns null when the info list is missing or empty.
     */
    public static String parseSensitiveWords(String subCode) throws Exception {
        ReplySensitiveInfo replySensitiveInfo = FastJsonTools.createJsonBean(subCode, ReplySensitiveInfo.class);
        if (replySensitiveInfo != null && replySensitiveInfo.getInfo() != null && replySensitiveInfo.getInfo().size() > 0) {
            String sensitiveWords = "\"" + replySensitiveInfo.getInfo().get(0) + "\"";
            for (int i = 1; i < replySensitiveInfo.getInfo().size(); i++) {
                if (!TextUtils.isEmpty(replySensitiveInfo.getInfo().get(i))) {
                    String sensitiveWord = "\"" + replySensitiveInfo.getInfo().get(i) + "\"";
                    sensitiveWords = sensitiveWords + "、" + sensitiveWord;
                }
            }
            return sensitiveWords;
        }
        return null;
    }

    public static boolean containsPath(List<FileEntity> list, String str) {
        return containsFile(list, str, false);
    }

    /**
     * z chooses the field that is compared: true compares each entry's URL, false its local path.
     * Matching uses exact equals. An empty str counts as present, and a null or empty list has no
     * match.
     */
    public static boolean containsFile(List<FileEntity> list, String str, boolean z) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        if (list == null || list.size() == 0) {
            return false;
        }
        int i = 0;
        while (i < list.size()) {
            String path = z ? list.get(i).getUrl() : list.get(i).getPath();
            if (TextUtils.isEmpty(path) || TextUtils.isEmpty(str) || !path.equals(str)) {
                i = i + 1;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * For a CmsException, a null parse result or any parse or dialog failure ends in a toast of
     * the wrapped throwable's message.
     */
    public static void handleCommitError(Context cxt, Throwable throwable) {
        if (throwable instanceof CmsException) {
            try {
                showSensitiveWordsDialog(cxt, parseSensitiveWords(((CmsException) throwable).getInfo()));
            } catch (Exception ex) {
                ex.printStackTrace();
                ToastUtils.show(cxt, ((CmsException) throwable).getThrowable().getMessage());
            }
        } else {
            ToastUtils.show(cxt, throwable.getMessage());
        }
    }
}
