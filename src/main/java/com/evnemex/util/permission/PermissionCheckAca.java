/*
 * Passes an AppCompatActivity up unchanged, so activities such as MainActivity can build the
 * shared permission check; every method comes from PermissionCheckAct.
 */
package com.evnemex.util.permission;

import androidx.appcompat.app.AppCompatActivity;

/**
 * PermissionCheckAct for an AppCompatActivity.
 */
public class PermissionCheckAca extends PermissionCheckAct {

    public PermissionCheckAca(AppCompatActivity acaInput, String[] arrPermissionsInput, Boolean isAskPermissionInput) {
        super(acaInput, arrPermissionsInput, isAskPermissionInput);
    }
}
