// Stand-in for the Firebase Realtime Database client: the stand-in reads a file and reports no errors.
package com.google.firebase.database;

public class DatabaseError {
}
