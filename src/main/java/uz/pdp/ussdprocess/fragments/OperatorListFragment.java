package uz.pdp.ussdprocess.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.fragment.app.ListFragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import uz.pdp.ussdprocess.models.UssdModel;

/**
 * A detail screen: on the operator's colour, the items that the database holds for the operator
 * under this screen's node. MainFragment hands in "operatorKey" and "operatorColor".
 */
public abstract class OperatorListFragment extends ListFragment {
    private final String node;
    private DatabaseReference reference;
    private ValueEventListener listener;

    protected OperatorListFragment(String node) {
        this.node = node;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(getArguments().getInt("operatorColor"));
        ArrayAdapter<UssdModel> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        setListAdapter(adapter);

        reference = FirebaseDatabase.getInstance().getReference(node + "/" + getArguments().getString("operatorKey"));
        listener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Each change delivers all the operator's items
                adapter.clear();
                for (DataSnapshot ds : snapshot.getChildren()) {
                    adapter.add(ds.getValue(UssdModel.class));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Back removes the screen, so its list takes no more changes
        reference.removeEventListener(listener);
    }
}
