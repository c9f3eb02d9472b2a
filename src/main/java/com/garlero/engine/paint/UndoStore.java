package com.garlero.engine.paint;

import java.util.ArrayList;
import java.util.List;

/**
 * The doodle's history: each registered operation takes back one step, the latest first.
 */
public class UndoStore {

    public interface UndoStoreDelegate {
        void historyChanged();
    }

    private final List<Runnable> operations = new ArrayList<>();
    private UndoStoreDelegate delegate;

    public void setDelegate(UndoStoreDelegate delegate) {
        this.delegate = delegate;
    }

    public boolean canUndo() {
        return !operations.isEmpty();
    }

    public void registerUndo(Runnable operation) {
        operations.add(operation);
        notifyOfHistoryChanges();
    }

    public void undo() {
        if (operations.isEmpty()) {
            return;
        }
        operations.remove(operations.size() - 1).run();
        notifyOfHistoryChanges();
    }

    public void reset() {
        operations.clear();
        notifyOfHistoryChanges();
    }

    private void notifyOfHistoryChanges() {
        if (delegate != null) {
            delegate.historyChanged();
        }
    }
}
