/*
 * Joins a LetterIndexView to a ListView. On each hit it shows the letter in the hint views and,
 * when indexes maps that letter, selects its row. When the touch ends, the hints are hidden. show
 * and hide only switch the index column on and off.
 */
package com.netease.nim.uikit.common.ui.liv;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

/** Joins a letter index to its list: a touched letter is shown and the list jumps to its group. */
public class LivIndex {
    private final ListView listView;
    private final LetterIndexView letterIndexView;
    private final TextView letterHit;
    private final ImageView letterBg;
    /**
     * Maps each letter to the data row where its group starts, with list headers not counted.
     */
    private final Map<String, Integer> indexes;

    public LivIndex(ListView listView, LetterIndexView letterIndexView, TextView letterHit, ImageView letterBg, Map<String, Integer> indexes) {
        this.listView = listView;
        this.letterIndexView = letterIndexView;
        this.letterHit = letterHit;
        this.letterBg = letterBg;
        this.indexes = indexes;
        // Replaces any listener the index view had before.
        letterIndexView.setOnTouchingLetterChangedListener(new LetterIndexView.OnTouchingLetterChangedListener() {
            @Override
            public void onHit(String letter) {
                setHintVisible(View.VISIBLE, letter);
                Integer index = LivIndex.this.indexes.get(letter);
                // Header rows sit above the data, so their count is added to reach the right row.
                // A letter with no entry leaves the list where it is.
                if (index != null) LivIndex.this.listView.setSelection(index + LivIndex.this.listView.getHeaderViewsCount());
            }

            @Override
            public void onCancel() {
                setHintVisible(View.GONE, null);
            }
        });
    }

    private void setHintVisible(int visibility, String letter) {
        if (letterHit != null) {
            letterHit.setVisibility(visibility);
            // On cancel the letter is null, so the old text stays while the view is hidden.
            if (letter != null) letterHit.setText(letter);
        }
        if (letterBg != null) letterBg.setVisibility(visibility);
    }

    public void show() {
        letterIndexView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        letterIndexView.setVisibility(View.GONE);
    }
}
