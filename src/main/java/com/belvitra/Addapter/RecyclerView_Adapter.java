/*
 * Shows subjects in a RecyclerView, one row each with the subject's name and image, and opens
 * Instructions_page in practice mode when a row is tapped while a connection is available. Rows
 * are inflated in onCreateViewHolder and filled in onBindViewHolder, which also installs the tap
 * handler.
 */
package com.belvitra.Addapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.Subjects;
import com.belvitra.Instructions_page;
import com.belvitra.InternetConnet;
import com.belvitra.R;
import com.belvitra.RecyclerViewHolder;

import java.util.ArrayList;

public class RecyclerView_Adapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    private Context context;
    private ArrayList<Subjects> arrayList;
    Subjects model;
    RelatedColorBean relatedColorBean;
    public RecyclerView_Adapter(Context context,ArrayList<Subjects> arrayList) {

        //set the context and ArrayList reference
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getItemCount() {

        // A null list is treated as empty rather than failing.
        return arrayList!=null? arrayList.size() : 0;

    }


    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {

        model = arrayList.get(position);
        // A new RelatedColorBean is built on each bind; the tap handler below uses the one from
        // the bind that installed it.
        relatedColorBean=new RelatedColorBean(context);
        holder.title.setText(model.getSubject_name());

        // An empty string or the text "null" both mean the subject has no image.
        if(!arrayList.get(position).getSub_image().equalsIgnoreCase("") && !arrayList.get(position).getSub_image().equalsIgnoreCase("null")) {


            Picasso.with(context)
                    .load("https://app.example/public/storage/subjects/"+arrayList.get(position).getSub_image())
                    .skipMemoryCache()
                    .into(holder.imageview);
        } else {
            // A recycled row must not keep, or later receive, another subject's image.
            Picasso.with(context).cancelRequest(holder.imageview);
            holder.imageview.setImageDrawable(null);
        }
        holder. itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The connection is checked when the row is tapped, not when it is bound; without
                // one the user gets a toast and nothing opens.
                boolean check = InternetConnet.InternetConnection.checkConnection(context);
                if (check) {
                    Intent MyInent = new Intent(context, Instructions_page.class);

                    // The subject id is sent under both "sub_id" and "test", alongside fixed
                    // "AllSubject" markers and the practise flag.
                    MyInent.putExtra("sub_id", arrayList.get(position).getSubject_id());
                    MyInent.putExtra("test", arrayList.get(position).getSubject_id());
                    MyInent.putExtra("rrb_test", "AllSubject");
                    MyInent.putExtra("getstr", "AllSubject");
                    MyInent.putExtra("practise", true);
                    MyInent.putExtra("heading", arrayList.get(position).getSubject_name());

                    context.startActivity(MyInent);
                    // startActivity does not run the new screen's code before returning, so this
                    // value is in place when that screen starts.
                    relatedColorBean.setAct_test("practice");

                }else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();

                }

            }
        });



    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the row's layout params apply.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false);
        return new RecyclerViewHolder(viewGroup);

    }
}
