package com.talveno.mall.common.utils;

public class HtmlFormat {

    /**
     * Wraps an HTML fragment in a page sized to the screen, its images scaled to the page width.
     */
    public static String getNewContent(String htmlText) {
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"
                + "<style>img{max-width:100%;height:auto;}</style>"
                + "</head><body>" + htmlText + "</body></html>";
    }
}
