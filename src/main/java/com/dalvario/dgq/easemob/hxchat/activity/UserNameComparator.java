/*
 * Orders users by username with String.compareTo, which is case-sensitive: Bob sorts before alice
 * because B is 66 and a is 97.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import com.dalvario.dgq.easemob.hxchat.domain.User;

import java.util.Comparator;

final class UserNameComparator
  implements Comparator<User>
{
  final GroupPickContactsActivity activity;

  UserNameComparator(GroupPickContactsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final int compare(User lhs, User rhs)
  {
    return lhs.getUsername().compareTo(rhs.getUsername());
  }
}
