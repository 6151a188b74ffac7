/*
 * Starts ChatActivity with title and imagePath extras and checks the header. It then taps question
 * rows and checks that each tap appends its question and answer to the conversation and removes
 * that row. The expected text relies on the resource arrays holding exactly four questions, and on
 * all rows fitting on screen so that the child count equals the question count.
 */
package com.LORDENEX.ramdancall145;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LORDENEX.ramdancall145.Activities.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void tappedQuestionsAreAnsweredAndLeaveTheList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("title", "Amira").putExtra("imagePath", "amira.png");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals("Amira", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.imgCharacter)).getDrawable());

        String[] questions = activity.getResources().getStringArray(R.array.questions);
        String[] answers = activity.getResources().getStringArray(R.array.answers);
        RecyclerView list = activity.findViewById(R.id.rvQuestions);
        TextView conversation = activity.findViewById(R.id.tvConversation);
        assertEquals(questions.length, list.getChildCount());

        list.getChildAt(1).performClick();
        // Runs the work queued on the main looper, so the list reflects the removal before it is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(questions[1] + "\n" + answers[1] + "\n\n", conversation.getText().toString());
        assertEquals(questions.length - 1, list.getChildCount());
        // After row 1 is removed, the old row 2 moves up, so index 1 now shows questions[2].
        assertEquals(questions[2], ((TextView) list.getChildAt(1).findViewById(R.id.tvMessage)).getText().toString());

        while (list.getChildCount() > 0) {
            list.getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        StringBuilder all = new StringBuilder();
        // Row 1 was tapped first; the loop then always taps the top of what is left, which is 0,
        // then 2, then 3, giving the order 1, 0, 2, 3.
        for (int i : new int[]{1, 0, 2, 3}) {
            all.append(questions[i]).append("\n").append(answers[i]).append("\n\n");
        }
        assertEquals(all.toString(), conversation.getText().toString());
    }
}
