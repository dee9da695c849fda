// Stand-in for authlib's GameProfile, written from this mod's calls.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
}
