/*
 * Rewrites recognized text based on the activity passed as context. On the search or home screens,
 * text without "from" has " to " replaced by " 2". On the account search screen, text that passes
 * `containsDigitsAndSpace` also gets a command prefix chosen by a static flag.
 */
package com.solvavel.speechIntegrationFramework.userconfig;

import android.content.Context;
import android.text.TextUtils;

import com.solvavel.ecollectCF.activity.SearchAccountActivity;
import com.solvavel.speechintegration.speechIntegrationApiAi.config.ProcessSpeechQueryIF;
import com.solvavel.speechintegration.speechIntegrationApiAi.utility.SIUtil;

public class processSpeechQuery implements ProcessSpeechQueryIF {

    @Override
    public String processQueryString(String textQuery, Context context) {

        if(!TextUtils.isEmpty(textQuery)) {
            if (!textQuery.contains("from") && (context.getClass().getSimpleName().equalsIgnoreCase("SearchAccountActivity") || context.getClass().getSimpleName().equalsIgnoreCase("HomeActivity"))) {
                // For example, "find to 345" becomes "find 2345".
                textQuery = textQuery.replaceAll(" to ", " 2");
            }
        }
        if (context.getClass().getSimpleName().equals("SearchAccountActivity")) {
            if (SIUtil.containsDigitsAndSpace(textQuery)) {
                // With the flag set, "12 34" becomes " update feedback 12 34"; without it, it
                // becomes " search account 12 34".
                if (SearchAccountActivity.isFromUpdateFeedbackGlobalMemory) {
                    textQuery = " update feedback " + textQuery;
                } else {
                    textQuery = " search account " + textQuery;
                }
            }

        }
        return textQuery;
    }
}
