/*
 * Replacement provider for phone numbers. It keeps only the digits of the matched text and, if
 * there are 10 to 25 of them, wraps the original text in a link whose target depends on
 * application settings; otherwise the text is returned unchanged.
 */
package jp.selrerex.android.ui.queue;

import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.helper.ReplaceTextProvider;
import jp.selrerex.common.util.StringUtils;

class PhoneNumberReplacer implements ReplaceTextProvider {
    private final LinkReplaceTask owner;

    PhoneNumberReplacer(LinkReplaceTask owner) {
        this.owner = owner;
    }

    @Override
    public String getRelaceText(String cell) {
        long st = PerformanceTimer.start();

        String res = "";
        // A cancelled owner yields an empty string instead of the matched text.
        if (owner.isCancelled()) {
            PerformanceTimer.debug("Canceld");
            return res;
        }

        // Splitting on runs of non-digits and joining the pieces keeps only the digits, e.g.
        // 03-1234-5678 gives 0312345678.
        String[] nums = cell.split("[^0-9]+");
        StringBuilder builder = new StringBuilder();
        for (String ii : nums) {
            builder.append(ii);
        }
        //電話リンクチェックをかける場合は上書き
        res = cell;
        // That 10-digit example falls inside the accepted range of 10 to 25 digits, so it is
        // linked.
        if (builder.length() > 9
                && builder.length() < 26) {
            if(owner.application.isMcfgwMode()){
                String zero50plusActionUri = owner.application
                        .getZero50plusActionUri();
                boolean appBootMode = owner.application.isAppBootMode();
                // With an app link URI set, the link uses that URI plus tel= and the digits when
                // the 050 app exists, a tel: link when app boot mode is on, and otherwise the text
                // stays unlinked.
                if (!StringUtils.isEmpty(zero50plusActionUri)) {
                    if (owner.exists050Application) {
                        res = String
                                .format("<a href=\"%s\">%s</a>",
                                        zero50plusActionUri + "tel=" + builder.toString(),
                                        cell);
                    }else if(appBootMode){
                        res = "<a href=tel:"
                                + builder.toString() + ">" + cell + "</a>";
                    }
                } else {
                    res = "<a href=tel:"
                            + builder.toString() + ">" + cell + "</a>";
                }
            }else{
                res = "<a href=tel:"
                        + builder.toString() + ">" + cell + "</a>";
            }
        }
        PerformanceTimer.debug("replace:", res);
        PerformanceTimer.end(st);
        return res;
    }
}
