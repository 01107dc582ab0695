/*
 * Options chained onto a row after it is added: search keywords, a confirm dialog, a release
 * callback, child indent, a reload note, visibility and enable conditions, and a badge.
 */
package punchy.client.menu.api;

import java.util.function.BooleanSupplier;

public interface RowBuilder {
    RowBuilder keywords(String... words);

    RowBuilder confirm(Text title, Text body, Text confirmLabel);

    RowBuilder onRelease(Runnable released);

    RowBuilder child();

    RowBuilder reloadNote();

    RowBuilder visibleWhen(BooleanSupplier visible);

    RowBuilder enabledWhen(BooleanSupplier enabled, Text reason);

    RowBuilder badge(Text badge);
}
