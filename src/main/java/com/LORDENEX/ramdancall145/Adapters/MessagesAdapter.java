/*
 * Lists message rows that each show a question. A tap passes that row's question, its answer and
 * the current list size to the SendMessages callback, then removes the row from the shared list
 * and refreshes the view.
 */
package com.LORDENEX.ramdancall145.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.LORDENEX.ramdancall145.Interfaces.SendMessages;
import com.LORDENEX.ramdancall145.Models.MessageModel;
import com.LORDENEX.ramdancall145.R;

import java.util.ArrayList;

public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.MessageHolder> {
    LayoutInflater layoutInflater;
    Activity activity;
    ArrayList<MessageModel> messageModelArrayList;
    SendMessages sendMessages;

    /**
     * The list is kept by reference, so rows removed by taps also leave the caller's list.
     */
    public MessagesAdapter(Activity context, SendMessages sendMessages, ArrayList<MessageModel> messageModelArrayList) {
        layoutInflater = LayoutInflater.from(context);
        this.activity = context;
        this.messageModelArrayList = messageModelArrayList;
        this.sendMessages = sendMessages;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.layout_messages, parent, false);
        // viewType equals the row index, since getItemViewType returns the position.
        return new MessagesAdapter.MessageHolder(view, viewType);
    }


    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {

        // The text and the click handler both use getAdapterPosition; the handler reads it on each
        // tap and ignores a tap made before the list is laid out again after a removal.
        holder.tvMessage.setText(messageModelArrayList.get(holder.getAdapterPosition()).getQuestion());

        holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The size is read before the removal: with four rows, the callback gets 4 and the
                // list then holds 3.
                sendMessages.SendQuestion(messageModelArrayList.get(position).getQuestion(), messageModelArrayList.get(position).getAnswer(), messageModelArrayList.size());
                // Each question can be sent only once, because its row leaves the list right after
                // the callback.
                messageModelArrayList.remove(position);
                notifyItemRemoved(position);
                // Rebinds every row; each position is its own view type.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return messageModelArrayList.size();
    }


    /**
     * Looks up the text view and the clickable container (id cardview) once per holder, so later
     * binds reuse them.
     */
    class MessageHolder extends RecyclerView.ViewHolder {
        TextView tvMessage;
        ConstraintLayout constraintLayout;

        public MessageHolder(View itemView, int position) {
            super(itemView);

            tvMessage = itemView.findViewById(R.id.tvMessage);
            constraintLayout = itemView.findViewById(R.id.cardview);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the index, so after a removal the rows below it take new ids.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
