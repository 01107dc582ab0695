/*
 * Keeps reversible changes on two stacks. record() pushes onto done and empties undone. move()
 * pops from one stack, runs that entry's undo or redo, and pushes it onto the other, so changes
 * can be stepped back and forth in order.
 */
package punchy.client.menu.core.ui;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public final class UndoStack {
    public record Entry(String label, List<String> rowIds, boolean merge, Runnable undo, Runnable redo) {
    }

    private final Deque<Entry> done = new ArrayDeque<>();
    private final Deque<Entry> undone = new ArrayDeque<>();

    public void record(Entry entry) {
        // A new change after undoing drops all redo history.
        undone.clear();
        done.push(entry);
    }

    public void move(boolean redo) {
        // When the chosen stack is empty, poll returns null and nothing happens.
        Entry entry = (redo ? undone : done).poll();
        if (entry != null) {
            (redo ? entry.redo() : entry.undo()).run();
            (redo ? done : undone).push(entry);
        }
    }
}
