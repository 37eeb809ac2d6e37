/*
 * Keeps the conversation in two parallel lists, messages and fromUser, where index i in both lists
 * describes one bubble. A click on the button trims the typed text, clears the field, appends the
 * user's bubble through add and then posts the text. The JSON answer is appended through the same
 * add, so user and bot bubbles share one ordering. The inner adapter reads those lists directly
 * and uses each entry's fromUser flag to pick both the row layout and the text view to fill.
 */
package com.rallerel.techsafety.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.rallerel.techsafety.R;
import com.rallerel.techsafety.utils.ApiUrl;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * AI chat: each typed message is shown as the user's bubble and posted with flag "ai_chat"; the
 * answer's "reply" is added as the bot's bubble. An empty message sends nothing.
 */
public class AiChatActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    EditText editText;
    Button button;
    /**
     * Must always be the same length as fromUser; add is the only method here that grows either
     * list, and it grows both together.
     */
    ArrayList<String> messages = new ArrayList<>();
    ArrayList<Boolean> fromUser = new ArrayList<>();
    /**
     * Created when the activity is built; as an inner class it reads the activity's lists, so it
     * needs no data passed in.
     */
    MessageAdapter adapter = new MessageAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_chat);
        recyclerView = findViewById(R.id.recycler_view);
        editText = findViewById(R.id.edit_text);
        button = findViewById(R.id.button);
        recyclerView.setAdapter(adapter);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message = editText.getText().toString().trim();
                // Text is trimmed first, so input that is only spaces counts as empty and sends
                // nothing.
                if (message.length() > 0) {
                    editText.setText("");
                    add(message, true);
                    // The user's bubble is added before the request starts, so it always shows
                    // above the reply, even if the request fails.
                    send(message);
                }
            }
        });
    }

    /**
     * Appends to both lists before notifying, because getItemCount reads messages.size(); with two
     * bubbles shown, the new one lands at index 2, and index 2 is both notified and scrolled to.
     */
    void add(String text, boolean user) {
        messages.add(text);
        fromUser.add(user);
        adapter.notifyItemInserted(messages.size() - 1);
        recyclerView.scrollToPosition(messages.size() - 1);
    }

    void send(String message) {
        AndroidNetworking.post(ApiUrl.mobileapi)
                .addBodyParameter("flag", "ai_chat")
                .addBodyParameter("message", message)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // optString gives an empty string when "reply" is missing, so such an
                        // answer still adds an empty bot bubble.
                        add(response.optString("reply"), false);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure no bot bubble is added and the message is not resent; the
                        // user's bubble stays in the list.
                        Toast.makeText(AiChatActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // The layout resource id doubles as the view type, so a recycled holder always matches
            // the layout it was inflated from.
            return fromUser.get(position) ? R.layout.item_message_user : R.layout.item_message_bot;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass is enough to wrap the
            // inflated row.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The id is chosen by the same flag as the view type, so the looked-up view exists in
            // the layout this holder was inflated with.
            TextView text = holder.itemView.findViewById(fromUser.get(position) ? R.id.text_message_user : R.id.text_message_bot);
            text.setText(messages.get(position));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
