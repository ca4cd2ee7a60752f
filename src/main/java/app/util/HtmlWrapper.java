/*
 * Wraps an HTML body fragment in a complete page that has a viewport-scaled root font size and a
 * reset stylesheet. wrapHtml and wrapHtmlWithColor only fill in default colors and pass everything
 * on to buildHtmlPage. buildHtmlPage concatenates fixed markup with the caller's text color, link
 * color and body. Those three values are inserted exactly as given, without escaping, so they must
 * already be valid CSS colors and markup.
 */
package app.util;

/**
 * Holds static helpers only. No state is kept between calls, so each page is built fresh from its
 * arguments.
 */
public class HtmlWrapper {
    /**
     * Applies the default text color, and the default link color through wrapHtmlWithColor; e.g.
     * wrapHtml("<p>Hi</p>") yields a full page whose body is that paragraph.
     */
    public static String wrapHtml(String htmlBody) {
        return wrapHtmlWithColor(htmlBody, "#67696A");
    }

    /**
     * Only the text color is chosen by the caller, while links keep the fixed default link color.
     */
    public static String wrapHtmlWithColor(String htmlBody, String color) {
        return buildHtmlPage(htmlBody, color, "#419BF9");
    }

    /**
     * textColor becomes the CSS color of the body, and linkColor colors anchors both normally and
     * on hover. htmlBody is placed between the body tags. The later body rule sets font-size
     * 0.75rem and line-height 1rem with equal specificity, so it overrides the 12px/1.5 from the
     * earlier font shorthand.
     */
    public static String buildHtmlPage(
            String htmlBody,
            String textColor,
            String linkColor
    ) {
        // The script sets the root font size to 16 × width / 375 px, so rem units scale with the
        // viewport. A width of 375 gives 16px and body text at 0.75rem is 12px; a width of 750
        // gives 32px and 24px text. The script runs on DOMContentLoaded and on orientation change,
        // or on resize where that event is absent, and it reads the width again 50 ms later. A
        // zero width leaves the size unchanged. Paragraphs get a 0.5rem top margin, except the
        // first of its type.
        return "<!DOCTYPE html>" +
                "<html lang=\"en\">" +
                "<head>" +
                "    <meta charset=\"UTF-8\">" +
                "    <script type=\"text/javascript\">" +
                "        !(function (doc, win) {" +
                "            var docEle = doc.documentElement," +
                "                evt = \"onorientationchange\" in window ? \"orientationchange\" : \"resize\"," +
                "                fn = function () {" +
                "                    var width = docEle.clientWidth;" +
                "                    width && (docEle.style.fontSize = 16 * (width / 375) + \"px\");" +
                "                    setTimeout(function () {" +
                "                        var width = docEle.clientWidth;" +
                "                        width && (docEle.style.fontSize = 16 * (width / 375) + \"px\");" +
                "                    }, 50);" +
                "                };" +
                "            win.addEventListener(evt, fn, false);" +
                "            doc.addEventListener(\"DOMContentLoaded\", fn, false);" +
                "        }(document, window));" +
                "    </script>" +
                "    <style>" +
                "        html, body, div, span, applet, object, iframe, h1, h2, h3, h4, h5, h6, p, blockquote, pre, a, abbr, acronym, address, big, cite, code, del, dfn, em, img, ins, kbd, q, s, samp, small, strike, strong, sub, sup, tt, var, b, u, i, center, dl, dt, dd, ol, ul, li, fieldset, form, label, legend, table, caption, tbody, tfoot, thead, tr, th, td, article, aside, canvas, details, embed, figure, figcaption, footer, header, hgroup, menu, nav, output, ruby, section, summary, time, mark, audio, video {" +
                "            margin: 0;" +
                "            padding: 0;" +
                "            border: 0;" +
                "            font-size: 100%;" +
                "            font: inherit;" +
                "            vertical-align: baseline;" +
                "        }" +
                "        body {" +
                "            font: normal 12px/1.5 \"Roboto\", \"PingFang SC\", Helvetica, \"微软雅黑\", sans-serif;" +
                "            -webkit-font-smoothing: antialiased;" +
                "            -webkit-text-size-adjust: 100%;" +
                "        }" +
                "        h1, h2, h3, h4, h5, h6 {" +
                "            font-size: 100%;" +
                "            font-weight: normal" +
                "        }" +
                "        address, cite, dfn, em, var {" +
                "            font-style: normal;" +
                "        }" +
                "        code, kbd, pre, samp {" +
                "            font-family: \"courier new\", courier, monospace;" +
                "        }" +
                "        small {" +
                "            font-size: 12px;" +
                "        }" +
                "        ul, ol {" +
                "            list-style: none;" +
                "        }" +
                "        a {" +
                "            text-decoration: underline;" +
                "            color: " + linkColor + ";" +
                "        }" +
                "        a:hover {" +
                "            text-decoration: underline;" +
                "            color: " + linkColor + ";" +
                "        }" +
                "        sup {" +
                "            vertical-align: text-top;" +
                "        }" +
                "        sub {" +
                "            vertical-align: text-bottom;" +
                "        }" +
                "        legend {" +
                "            color: #000;" +
                "        }" +
                "        fieldset, img {" +
                "            border: 0;" +
                "        }" +
                "        button, input, select, textarea {" +
                "            font-size: 100%;" +
                "        }" +
                "        table {" +
                "            border-collapse: collapse;" +
                "            border-spacing: 0;" +
                "        }" +
                "        select {" +
                "            vertical-align: middle;" +
                "        }" +
                "        input::-ms-clear {" +
                "            display: none;" +
                "        }" +
                "        .clr, .clear {" +
                "            clear: both;" +
                "            height: 0;" +
                "            overflow: hidden;" +
                "        }" +
                "        .clr_after {" +
                "            height: 1%;" +
                "            zoom: 1" +
                "        }" +
                "        .clr_after:after {" +
                "            display: block;" +
                "            visibility: hidden;" +
                "            height: 0;" +
                "            clear: both;" +
                "            content: \".\";" +
                "        }" +
                "        * {" +
                "            box-sizing: border-box;" +
                "        }" +
                "        body {" +
                "            color: " + textColor + ";" +
                "            font-size: 0.75rem;" +
                "            line-height: 1rem;" +
                "            /*padding: 0 1.25rem;*/" +
                "        }" +
                "        p {" +
                "            margin-top: 0.5rem;" +
                "        }" +
                "        p:first-of-type {" +
                "            margin-top: 0 !important;" +
                "        }" +
                "    </style>" +
                "</head>" +
                "<body>" +
                htmlBody +
                "</body>" +
                "</html>";
    }
}
