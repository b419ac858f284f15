/*
 * Shows nine fixed test names in a list through ToStartTestAddapter, under a toolbar titled Take
 * Test whose back arrow closes the activity.
 */
package com.belvitra;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belvitra.Addapter.ToStartTestAddapter;

import java.util.ArrayList;

public class ToStartTest extends AppCompatActivity {
    Toolbar toolbar;
    Context context;
    ArrayList prgmName;
    public static String[] prgmNameList = {"RRB MODEL TEST 01",
            "RRB MODEL TEST 02",
            "RRB MODEL TEST 03",
            "RRB MODEL TEST 04",
            "RRB MODEL TEST 05 ",
            "RRB MODEL TEST 06",
            "RRB MODEL TEST 07",
            "RRB MODEL TEST 08",
            "RRB MODEL TEST 09"};
    ListView lv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tostarttest);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setTitle("Take Test");
        // initToolBar uses the toolbar found just above, so it must run after that lookup.
        initToolBar();
        lv=(ListView)findViewById(R.id.listview);
        ToStartTestAddapter adapter=new ToStartTestAddapter(this,prgmNameList);
        lv.setAdapter(adapter);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    public void initToolBar() {
        setSupportActionBar(toolbar);
        // Turning on the up button is what gives the toolbar a navigation icon. This call must
        // therefore come before the tint below, which reads that icon.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);

        //Change toolbar Icon Color
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        // The arrow finishes this activity, returning to whichever screen opened it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }
}
