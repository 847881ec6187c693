package com.calnovan.cocogamebox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The game list: one row per Item, its picture on the left and its name beside it, sized in px
 * from the screen's w.
 */
public class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {

    private List<Item> gameList;
    private Context context;
    private int w;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView picture;
        public TextView name;
        public ImageView star;

        public MyViewHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.picture);
            name = view.findViewById(R.id.name);
            star = view.findViewById(R.id.star);

            // With w = 1080: a 270 x 270 picture, the name at x = 300 in 54 px text.
            picture.setLayoutParams(new RelativeLayout.LayoutParams(w * 25 / 100, w * 25 / 100));
            name.setX(w * 28 / 100);
            name.setY(w * 10 / 100);
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 50 / 1000);
            // A 108 x 108 star at x = 930, near the right edge.
            star.setLayoutParams(new RelativeLayout.LayoutParams(w * 10 / 100, w * 10 / 100));
            star.setX(w - w * 14 / 100);
            star.setY(w * 8 / 100);
        }
    }

    public ListAdapter(List<Item> gameList, Context context) {
        this.gameList = gameList;
        this.context = context;
        w = DisplayMetrics.get_w((Activity) context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Item item = gameList.get(position);
        holder.picture.setImageResource(item.getPicture());
        holder.name.setText(item.getName());
        holder.itemView.setOnClickListener(v -> {
            if (item.getType().equals("online")) {
                // Menu's onResume() reads click on the way back and shows the interstitial.
                Menu.link_game = item.getLink();
                Menu.type = item.getType();
                Menu.ore = item.getOrientation();
                Menu.click = 1;
                context.startActivity(new Intent(context, Game.class));
            }
        });

        // Sponsor slots (id 10000) and promoted apps (id 20000) are no games, so they get no star.
        if (item.getId() == 10000 || item.getId() == 20000) {
            holder.star.setVisibility(View.GONE);
            return;
        }
        holder.star.setVisibility(View.VISIBLE);
        showStar(holder.star, item.getFav());
        holder.star.setOnClickListener(v -> {
            // The key "favN" is what Menu's prepareData_fav() reads for the game with id N.
            int fav = item.getFav() == 1 ? 0 : 1;
            sp.spAdd_int(context, "fav" + item.getId(), fav);
            item.setFav(fav);
            showStar(holder.star, fav);
        });
    }

    private void showStar(ImageView star, int fav) {
        star.setBackgroundResource(fav == 1 ? R.drawable.setare : R.drawable.setare_off);
    }

    @Override
    public int getItemCount() {
        return gameList.size();
    }
}
