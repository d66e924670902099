/*
 * Hosts the main screen with a navigation drawer. onCreate binds the views, links the drawer to a
 * toolbar toggle and fills the drawer header from the owner record stored in Realm. Choosing a
 * drawer item opens the property, tenant or payment screen, or signs out by deleting the local
 * Realm data and returning to sign-in. Back closes an open drawer before it leaves the screen.
 */
package com.evdelin.app.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdelin.app.R;
import com.evdelin.app.models.owner.OwnerResponse;
import com.evdelin.app.realm.RealmUtil;

public class HomeActivity extends AppCompatActivity
    implements NavigationView.OnNavigationItemSelectedListener {

  @BindView(R.id.drawer_layout)
  DrawerLayout drawer;

  @BindView(R.id.nav_view)
  NavigationView navigationView;

  @BindView(R.id.toolbar)
  Toolbar toolbar;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_home);
    ButterKnife.bind(this);

    setSupportActionBar(toolbar);

    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
        R.string.navigation_drawer_open, R.string.navigation_drawer_close);
    drawer.addDrawerListener(toggle);
    // syncState makes the toolbar icon match the drawer's current open or closed state once the
    // listener is attached.
    toggle.syncState();

    navigationView.setNavigationItemSelectedListener(this);

    OwnerResponse ownerResponse = RealmUtil.OwnerRealm.getOwnerResponse();
    // With no stored owner, the header keeps the texts its layout defines.
    if (ownerResponse != null) {
      String fullName =
          ownerResponse.getOwner().getFirstName() + " " + ownerResponse.getOwner().getLastName();
      String email = ownerResponse.getOwner().getUserName();
      // Both text views are read from header view 0, the drawer's first header.
      TextView nav_name = navigationView.getHeaderView(0).findViewById(R.id.user_fullname);
      TextView nav_email = navigationView.getHeaderView(0).findViewById(R.id.user_emailid);
      nav_name.setText(fullName);
      nav_email.setText(email);
    }
  }

  @Override
  public void onBackPressed() {
    if (drawer.isDrawerOpen(GravityCompat.START)) {
      drawer.closeDrawer(GravityCompat.START);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public boolean onNavigationItemSelected(@NonNull MenuItem item) {
    int id = item.getItemId();
    switch (id) {
    case R.id.nav_property:
      startActivity(new Intent(HomeActivity.this, PropertyActivity.class));
      break;
    case R.id.nav_tenant:
      startActivity(new Intent(HomeActivity.this, TenantActivity.class));
      break;
    case R.id.nav_payment:
      startActivity(new Intent(HomeActivity.this, SelectTenantActivity.class));
      break;
    // The local database is deleted before sign-in starts, so the next screen finds no stored
    // owner; finish removes Home from the back stack.
    case R.id.nav_sign_out:
      RealmUtil.deleteRealmDB();
      startActivity(new Intent(HomeActivity.this, SigninActivity.class));
      finish();
    }
    // Runs after every item, sign out included; returning true displays the item as selected.
    drawer.closeDrawer(GravityCompat.START);
    return true;
  }
}
