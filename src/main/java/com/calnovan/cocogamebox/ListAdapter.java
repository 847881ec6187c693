package com.calnovan.cocogamebox;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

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
            // A 108 x 108 star at x = 929, near the right edge.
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

    // Sponsor slots (id 10000) get a view type of their own, so that only they hold a banner.
    @Override
    public int getItemViewType(int position) {
        return gameList.get(position).getId() == 10000 ? 1 : 0;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_row, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        if (viewType == 1) {
            holder.name.setVisibility(View.GONE);
            AdView banner = new AdView(context);
            banner.setAdSize(AdSize.BANNER);
            banner.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            ((ViewGroup) itemView).addView(banner, params);
            // As for Menu's interstitial: no ad is requested once "ads" is no longer 0.
            if (sp.spRead_int(context, "ads") == 0) banner.loadAd(new AdRequest.Builder().build());
        }
        return holder;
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
            } else if (item.getType().equals("jello")) {
                // A promoted app: link is its package. The web store opens when no app takes market:.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + item.getLink())));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + item.getLink())));
                }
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
