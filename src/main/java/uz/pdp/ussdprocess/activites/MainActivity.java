package uz.pdp.ussdprocess.activites;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import uz.pdp.ussdprocess.R;
import uz.pdp.ussdprocess.fragments.MainFragment;

public class MainActivity extends AppCompatActivity {
    // The chosen operator's index (0 UMS, 1 UZMOBILE, 2 UCELL, 3 BEELINE, 4 PERFECTUM)
    public static int positionCompany = 0;

    private static final int[] COLORS = {R.color.ums, R.color.uzmobile, R.color.ucell, R.color.beeline, R.color.perfectum};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A recreated activity gets its MainFragment back from the saved state
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new MainFragment()).commit();
        }
    }

    // Colours the action bar with the operator's colour
    public void changeUI(int position) {
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(COLORS[position])));
    }
}
