/*
 * Builds the pending-question list from two string-array resources, pairing question i with answer
 * i, and shows it through MessagesAdapter. The activity is passed as the SendMessages receiver, so
 * a tapped row comes back to SendQuestion, which appends the pair to the conversation text.
 * showCharacter fills the character header and is shared with VideoCallActivity; it must run after
 * setContentView, because it looks up tvName and imgCharacter in the inflated layout.
 */
package com.LORDENEX.ramdancall145.Activities;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LORDENEX.ramdancall145.Adapters.MessagesAdapter;
import com.LORDENEX.ramdancall145.Interfaces.SendMessages;
import com.LORDENEX.ramdancall145.Models.MessageModel;
import com.LORDENEX.ramdancall145.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The chat with one character, opened with the extras title and imagePath. Tapping a pending
 * question adds it and its answer to the conversation.
 */
public class ChatActivity extends Activity implements SendMessages {
    TextView tvConversation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        showCharacter(this);
        tvConversation = findViewById(R.id.tvConversation);

        String[] questions = getResources().getStringArray(R.array.questions);
        String[] answers = getResources().getStringArray(R.array.answers);
        ArrayList<MessageModel> messageModelArrayList = new ArrayList<>();
        // Pairs by index up to the question count. Extra answers are ignored, and an answers array
        // shorter than questions throws ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < questions.length; i++) {
            messageModelArrayList.add(new MessageModel(questions[i], answers[i]));
        }
        RecyclerView rvQuestions = findViewById(R.id.rvQuestions);
        rvQuestions.setLayoutManager(new LinearLayoutManager(this));
        rvQuestions.setAdapter(new MessagesAdapter(this, this, messageModelArrayList));
    }

    /**
     * Shows the extras title and assets/images/imagePath in the views tvName and imgCharacter.
     */
    static void showCharacter(Activity activity) {
        ((TextView) activity.findViewById(R.id.tvName)).setText(activity.getIntent().getStringExtra("title"));
        // A missing imagePath extra is concatenated as "images/null". When the asset cannot be
        // opened, the IOException is only printed, so the title still shows and the image stays
        // empty. try-with-resources closes the stream after decoding.
        try (InputStream ims = activity.getAssets().open("images/" + activity.getIntent().getStringExtra("imagePath"))) {
            ((ImageView) activity.findViewById(R.id.imgCharacter)).setImageBitmap(BitmapFactory.decodeStream(ims));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void SendQuestion(String question, String answer, int count) {
        // Appends rather than replaces, so earlier exchanges stay in order. For example, "Hi"
        // answered by "Hello" adds "Hi\nHello\n\n", and the blank line separates it from the next
        // pair.
        tvConversation.append(question + "\n" + answer + "\n\n");
    }
}
