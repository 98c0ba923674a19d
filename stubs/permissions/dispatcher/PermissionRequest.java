package permissions.dispatcher;

/**
 * Stand-in for PermissionsDispatcher's PermissionRequest: handed to an @OnShowRationale method.
 */
public interface PermissionRequest {
}
