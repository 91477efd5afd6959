/*
 * Shows the styles from answer_button_styles as coloured cards in a two-column grid, built by an
 * inner adapter that reads the activity's selected field. Tapping a card only changes selected and
 * redraws the grid. The confirm button writes the choice under the key the answer-button settings
 * screen also uses, shows a toast and closes. Leaving any other way keeps the stored style
 * unchanged.
 */
package com.talvenor.callshow.ui1.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseAppCompatActivity;
import com.talvenor.callshow.databinding.CallShowButtonStyleSelectActivityBinding;
import com.talvenor.callshow.utils.GridSpaceDecoration;

import app.base.ViewHolder;
import app.util.ToastUtils;
import lib.util.ConfigManager;
import lib.util.DensityUtils;

/**
 * Picks the look of the call show's answer button from the styles in a grid; the button below
 * applies the picked style.
 */
public class CallShowButtonStyleSelectActivity extends BaseAppCompatActivity {

    /**
     * Card colours by position, repeating after four: position 4 wraps by modulo to the first
     * colour again.
     */
    public static final int[] STYLE_COLORS = {0xFF4CAF50, 0xFF2196F3, 0xFFFF9800, 0xFF9C27B0};

    public CallShowButtonStyleSelectActivityBinding binding;
    public String[] styles;
    /**
     * Holds a style number, which starts at 1, not a grid position: the card at position p has
     * number p + 1.
     */
    public int selected;

    public static void start(Context context) {
        Intent intent = new Intent(context, CallShowButtonStyleSelectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public ViewHolder createPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CallShowButtonStyleSelectActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        styles = getResources().getStringArray(R.array.answer_button_styles);
        // Same default of 4 as the settings screen.
        selected = ConfigManager.getInstance().getInt("key_answer_callshow_button_in_use_id", 4);
        binding.recyclerView2.setLayoutManager(new GridLayoutManager(this, 2));
        binding.recyclerView2.addItemDecoration(GridSpaceDecoration.create(10));
        binding.recyclerView2.setAdapter(new StyleAdapter());
        binding.callShowBtn.setOnClickListener(v -> {
            ConfigManager.getInstance().putInt("key_answer_callshow_button_in_use_id", selected);
            ToastUtils.showToast(this, R.string.answer_button_applied);
            finish();
        });
    }

    public class StyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each card is built in code with a fixed 96 dp height, 8 dp corners, and one centred
            // white label as its only child. onBindViewHolder finds that label with getChildAt(0).
            CardView card = new CardView(parent.getContext());
            card.setLayoutParams(new RecyclerView.LayoutParams(-1, DensityUtils.dp2px(parent.getContext(), 96)));
            card.setRadius(DensityUtils.dp2px(parent.getContext(), 8));
            TextView label = new TextView(parent.getContext());
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.WHITE);
            card.addView(label, -1, -1);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(card) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CardView card = (CardView) holder.itemView;
            int id = position + 1;
            card.setCardBackgroundColor(STYLE_COLORS[position % STYLE_COLORS.length]);
            // The selected card is raised and opaque, the others flat and faded. For example, with
            // selected equal to 2, only position 1 gets elevation 12 and full alpha.
            card.setCardElevation(id == selected ? 12f : 2f);
            card.setAlpha(id == selected ? 1f : 0.6f);
            ((TextView) card.getChildAt(0)).setText(styles[position]);
            // id is captured on each bind, so a recycled card picks up the number of its new
            // position.
            card.setOnClickListener(v -> {
                selected = id;
                // A full refresh is used because both the old and the new selected card must
                // redraw, and the old position is not kept.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return styles.length;
        }
    }
}
