package com.renrivik.learntibetan.entity;

/**
 * Model class for the update check; none of its fields are read by the app.
 */
public class UpdateInfo {
}
