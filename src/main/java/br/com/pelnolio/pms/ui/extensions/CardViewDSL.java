package br.com.pelnolio.pms.ui.extensions;

import android.view.View;

import androidx.cardview.widget.CardView;

import trikita.anvil.Anvil;
import trikita.anvil.BaseDSL;

/**
 * Anvil DSL for androidx CardView: the builder and the card attributes, static so that Kotlin can
 * import them one by one or all at once. An attribute is set only on a CardView and only when it
 * differs from the card's current value.
 */
public final class CardViewDSL {

    private CardViewDSL() {
    }

    public static void cardView(Anvil.Renderable r) {
        BaseDSL.v(CardView.class, r);
    }

    private static CardView card() {
        View v = Anvil.currentView();
        return v instanceof CardView ? (CardView) v : null;
    }

    public static void cardBackgroundColor(int color) {
        CardView c = card();
        if (c != null && c.getCardBackgroundColor().getDefaultColor() != color) {
            c.setCardBackgroundColor(color);
        }
    }

    public static void cardElevation(float elevation) {
        CardView c = card();
        if (c != null && c.getCardElevation() != elevation) {
            c.setCardElevation(elevation);
        }
    }

    public static void radius(float radius) {
        CardView c = card();
        if (c != null && c.getRadius() != radius) {
            c.setRadius(radius);
        }
    }

    public static void useCompatPadding(boolean useCompatPadding) {
        CardView c = card();
        if (c != null && c.getUseCompatPadding() != useCompatPadding) {
            c.setUseCompatPadding(useCompatPadding);
        }
    }
}
