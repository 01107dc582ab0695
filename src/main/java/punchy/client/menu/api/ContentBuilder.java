/*
 * Fluent API for building a tab's content. Sections head groups of rows. Each row kind binds a
 * getter and setter with its default value, and returns a RowBuilder for further options.
 */
package punchy.client.menu.api;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.DoubleFunction;
import java.util.function.Supplier;

public interface ContentBuilder {
    int SLIDER_DEFAULT_MARK = 1;

    ContentBuilder section(Text title);

    RowBuilder toggle(String rowId, Text title, Text description,
                      Supplier<Boolean> get, Consumer<Boolean> set, boolean defaultValue);

    /** Segments for up to three short labels, otherwise a dropdown. */
    RowBuilder choice(String rowId, Text title, Text description,
                      Supplier<String> get, Consumer<String> set, List<Option> options, String defaultValue);

    /**
     * min, max and step set the slider's range and increments. format turns a value into its shown
     * label. flags combines bits such as SLIDER_DEFAULT_MARK.
     */
    RowBuilder slider(String rowId, Text title, Text description, Supplier<Double> get, Consumer<Double> set,
                      double min, double max, double step, double defaultValue,
                      DoubleFunction<String> format, int flags);

    RowBuilder action(String rowId, Text title, Text description, Text button, ActionStyle style,
                      Consumer<MenuContext> run);

    RowBuilder info(String rowId, Text title, Text body);
}
